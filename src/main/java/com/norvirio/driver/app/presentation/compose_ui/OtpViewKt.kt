package com.norvirio.driver.app.presentation.compose_ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ru.deliver.driver.R

@Composable
fun Digit(
    modifier: Modifier = Modifier,
    value: String,
    maxSize: Float = 58F,
    padding: Float = (maxSize / 8f).coerceIn(1f, 8f),
    focusRequester: FocusRequester?,
    onChange: (String) -> Unit
) {
    val newModifier = modifier
    // The cursor is always placed after the current text, so typing into a filled box yields two
    // characters, for example "3" becomes "37".
    val textFieldValue = TextFieldValue(value, TextRange(value.length))
    val focusManager = LocalFocusManager.current
    Box(
        modifier = newModifier.padding(horizontal = padding.dp)
            .height(maxSize.dp)
            .width(maxSize.dp)
            .shadow(if (value.isEmpty()) 0.dp else 4.dp, shape = RoundedCornerShape(10.dp))
            .background(
                if (value.isEmpty()) colorResource(R.color.inactive_grey) else Color.White,
                shape = RoundedCornerShape(10.dp)
            )
    ) {
        // Only text changes are forwarded; changes to selection or composition alone never reach
        // onChange.
        BasicTextField(
            value = textFieldValue,
            onValueChange = { newValue ->
                if (textFieldValue.text != newValue.text)
                    onChange(newValue.text)
            },
            modifier = newModifier
                .align(Alignment.Center)
                .then(if (focusRequester != null) Modifier.focusRequester(focusRequester) else Modifier)
                .onPreviewKeyEvent { keyEvent ->
                    if (keyEvent.key == Key.Backspace && keyEvent.type == KeyEventType.KeyDown) {
                        // Fires on key press before the text field handles it, even when the box is
                        // already empty, so OtpView receives "" and can step back to the previous box.
                        onChange("") // Clear current digit on backspace
                        true
                    } else {
                        false
                    }
                },
            textStyle = MaterialTheme.typography.h2.copy(
                fontSize = with(LocalDensity.current) { ((maxSize - 8) / 2).dp.toSp() },
                baselineShift = BaselineShift(0f),
                textAlign = TextAlign.Center
            ),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),

            decorationBox = { innerTextField ->
                innerTextField()
            }
        )
    }
}

/**
 * Можно смело узать как:
 *         OtpView(
 * length = 4,
 * modifier = Modifier
 * .fillMaxWidth()
 * .padding(start = 16.dp, end = 16.dp),
 * onCodeEntered = {
 * println("Entered OTP: $it")
 * }
 * )
 */
@Composable
fun OtpView(
    modifier: Modifier = Modifier,
    length: Int = 4,
    onCodeEntered: (String) -> Unit
) {

    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    // Attached only to the first box, which receives the initial focus.
    val firstFocusRequester = remember { FocusRequester() }
    var shouldFocusOnResume = remember { mutableStateOf(true) }

    val digits =
        remember { mutableStateListOf(*Array(length) { "" }) } // Store each digit separately
    var totalWidthPx = remember { mutableStateOf(0) } // Hold the measured width of the layout
    val density = LocalDensity.current.density

    // Dynamically calculate digit size and padding based on available width
    val itemCount = length  // Total digits (TextFields)
    // Pixels divided by density give dp. At 1080 px and density 3 this is 360 dp, so with four
    // digits the size is (360 - 8) / 4 = 88, capped to 56, the padding is (360 - 224) / 8 = 17,
    // coerced to 8, and each box is 48.
    val availableWidth =
        totalWidthPx.value / density  // Total available width divided by density (in Dp)

    // Calculate the base padding (2 paddings outside the column, so 2 per itemCount)
    val totalHorizontalPadding = 2  // External padding (thin padding on the sides of the column)
    val basePadding = 1 // Base padding inside the layout between elements

    // Calculate the size of each digit and the padding dynamically based on availableWidth
    val digitSize = (availableWidth - itemCount * totalHorizontalPadding * basePadding) / itemCount
    val finalDigitSize =
        if (digitSize > 56f) 56f else digitSize // Limit the size of each item (56.dp max)

    // Calculate the final horizontal padding for each item,
    // limited to avoid too small or negative padding
    val horizontalPadding =
        ((availableWidth - finalDigitSize * itemCount) / (itemCount * 2)).coerceIn(basePadding.toFloat(), 8f)

    // Shrink each digit by its padding
    val digitMaxSize = finalDigitSize - horizontalPadding

    // Layout the digits with calculated sizes and padding
    Row(
        modifier = modifier.fillMaxWidth().onSizeChanged {
            // The width is 0 on the first composition; this update triggers recomposition with the
            // measured size.
            totalWidthPx.value = it.width  // Capture the width of the layout
        },
        horizontalArrangement = Arrangement.Center
    ) {
        repeat(length) { index ->

            Digit(
                value = digits[index],
                padding = horizontalPadding,
                maxSize = digitMaxSize,
                focusRequester = if (index == 0) firstFocusRequester else null,
                onChange = { newValue ->
                    // If the current digit hasn't changed, we don't process again
                    if (digits[index] != newValue || newValue.isEmpty()) {
                        // Branch order matters: the first branch takes backspace on a filled box,
                        // so the last branch only sees backspace on a box that is already empty.
                        when {
                            newValue.isEmpty() && digits[index].isNotEmpty() -> {
                                // Handle case of backspace: clear the current digit
                                digits[index] = ""
                                focusManager.moveFocus(FocusDirection.Left)
                            }
                            // A single character only arrives when the box was empty; a second key
                            // in a filled box gives two characters and goes to the next branch,
                            // which moves focus without storing anything.
                            newValue.length == 1 -> {
                                // Handle typing: update the value and move focus to the next item
                                digits[index] = newValue
                                focusManager.moveFocus(FocusDirection.Right)
                            }
                            // On the last box a two-character value matches no branch and is
                            // ignored.
                            index < length - 1 && !newValue.isEmpty() -> {
                                // Handle pasting: other digits are not filled, only move focus to the next item
                                focusManager.moveFocus(FocusDirection.Right)
                            }
                            // The current box is already empty here, so the previous digit is
                            // cleared and focus moves onto it.
                            newValue.isEmpty() && index > 0 -> {
                                // Handle case where user deletes the last input: move focus to previous
                                digits[index - 1] = "" // Clear previous digit
                                focusManager.moveFocus(FocusDirection.Left)
                            }
                        }
                        // Auto close keyboard if all digits are filled
                        if (digits.none { it.isBlank() }) {
                            focusManager.clearFocus()
                            keyboardController?.hide()
                            // Concatenates the digits in order, for example ["1", "2", "3", "4"]
                            // gives "1234".
                            val fullCode = digits.fold("") { acc, digit -> acc + digit }
                            onCodeEntered(fullCode)
                        }
                    }
                }
            )
        }

        // Runs after every composition; the flag limits focus to the first one, once the requester
        // is attached to the first box.
        SideEffect {
            if (shouldFocusOnResume.value) {
                firstFocusRequester.requestFocus()
                shouldFocusOnResume.value = false
            }
        }
    }
}
