/*
 * Jetpack Compose text fields that show a suggestion dropdown under the input. AutoComplete and
 * AutoCompleteText hold no state of their own: the caller supplies the text and the suggestions,
 * and is told about edits and picks through callbacks. AutoCompleteChipText keeps the typed text
 * in its own remembered state and shows the caller's chosen values as Chip rows above the field.
 * In all three, the menu is open exactly while the suggestion set is non-empty. Picking an item
 * calls onOptionSelected and hides the soft keyboard, so the caller closes the menu by passing an
 * empty set.
 */
package com.norvirio.driver.app.presentation.compose_ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.PopupProperties
import com.google.accompanist.flowlayout.FlowRow

/**
 * Works with any suggestion type that can draw itself through toDropdownItem. The default trailing
 * icon appears only while value is non-empty. Tapping it only calls onIconClick and does not touch
 * the text, so the caller must reset value there.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun <T : DropdownItemRenderer> AutoComplete(
    value: String,
    onValueChange: (String) -> Unit,
    onIconClick: () -> Unit,
    onOptionSelected: (T) -> Unit,
    modifier: Modifier = Modifier,
    label: @Composable (() -> Unit)? = null,
    placeHolder: @Composable (() -> Unit)? = null,
    suggestions: Set<T> = emptySet(),
    isNumeric: Boolean = false,
    icon: @Composable (() -> Unit)? = {
        if (value.isNotEmpty()) {
            Icon(
                Icons.Default.Clear,
                "clear text",
                Modifier.padding(12.dp).clickable { onIconClick() }
            )
        }
    },
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    colors: TextFieldColors = TextFieldDefaults.outlinedTextFieldColors()
) {
    // The controller can be null when no software keyboard is available, which is why each use
    // goes through a safe call.
    val keyboardController = LocalSoftwareKeyboardController.current
    Column(modifier) {
        OutlinedTextField(
            modifier = Modifier.fillMaxWidth(),
            value = value,
            onValueChange = { text ->
                if (text !== value) {
                    onValueChange(text)
                }
            },
            label = label,
            placeholder = placeHolder,
            trailingIcon = icon,
            interactionSource = interactionSource,
            colors = colors,
            singleLine = true,
            keyboardOptions = KeyboardOptions(
                keyboardType = if (isNumeric) KeyboardType.Number else KeyboardType.Text,
                imeAction = ImeAction.Next
            ),
            keyboardActions = KeyboardActions(onDone = {
                keyboardController?.hide()
            })
        )
        // onDismissRequest is empty, so tapping outside never closes the menu. Because focusable
        // is false, the popup does not take focus, and typing in the field continues while it is
        // open.
        DropdownMenu(
            expanded = suggestions.isNotEmpty(),
            onDismissRequest = { },
            modifier = Modifier.fillMaxWidth().width(IntrinsicSize.Max),
            properties = PopupProperties(
                focusable = false
            )
        ) {
            // Items appear in the set's iteration order. Since suggestions is a Set, the same
            // entry cannot be listed twice.
            suggestions.forEach { label ->
                DropdownMenuItem(onClick = {
                    onOptionSelected(label)
                    keyboardController?.hide()
                }) {
                    // Each suggestion draws its own row content; the DropdownMenuItem wrapper
                    // supplies only the click handling.
                    label.toDropdownItem()
                }
            }

        }
    }


}

/**
 * Chips come from values and report their own text through onChipClick; removing a chip is left to
 * the caller. The typed text lives only here. It is cleared after a suggestion is picked, after
 * Done, or after the clear icon is tapped.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun AutoCompleteChipText(
    values: Set<String>,
    onValueChange: (String) -> Unit,
    onChipClick: (String) -> Unit,
    onOptionSelected: (String) -> Unit,
    modifier: Modifier = Modifier,
    label: @Composable (() -> Unit)? = null,
    suggestions: Set<String> = emptySet(),
    isNumeric: Boolean = false,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) {
    // Text currently typed in the field, separate from the chips already added
    var value by remember { mutableStateOf("") }
    val keyboardController = LocalSoftwareKeyboardController.current
    Column(
        modifier
            .border(1.dp, Color.Gray, MaterialTheme.shapes.small)
            .padding(8.dp)
    ) {
        // FlowRow wraps the chips onto further lines once a row runs out of width.
        FlowRow {
            // map is used only to compose one Chip per value; its result list is discarded. Inside
            // this lambda, value is the chip text and not the remembered field text.
            values.map { value ->
                Chip(text = value, onClick = onChipClick)
            }
        }
        // From here on, value again means the remembered typed text, not a chip.
        TextField(
            value = value,
            onValueChange = { text ->
                if (text != value) {
                    // Local state is updated first so the field shows the new text, and the caller
                    // is then told so it can refresh suggestions.
                    value = text
                    onValueChange(text)
                }
            },
            modifier = Modifier.fillMaxWidth(),
            label = label,
            trailingIcon = {
                if (value.isNotEmpty()) {
                    Icon(
                        Icons.Default.Clear,
                        "clear text",
                        Modifier.padding(12.dp).clickable {
                            // This resets only the local text. onValueChange is not called, so the
                            // caller still holds the last text it was sent. For example, after
                            // typing "ab" and tapping clear, the caller's last value stays "ab".
                            value = ""
                            keyboardController?.hide()
                        }
                    )
                }
            },
            colors = TextFieldDefaults.textFieldColors(
                textColor = Color.Black,
                backgroundColor = Color.Transparent,
                cursorColor = Color.Black,
                focusedLabelColor = Color.Gray
            ),
            keyboardOptions = KeyboardOptions(
                keyboardType = if (isNumeric) KeyboardType.Number else KeyboardType.Text,
                imeAction = ImeAction.Next
            ),
            keyboardActions = KeyboardActions(onDone = {
                keyboardController?.hide()
                value = ""
            }),
            singleLine = true,
            interactionSource = interactionSource
        )
        // The menu is capped at 150 dp tall, so a long suggestion list does not cover the whole
        // screen.
        DropdownMenu(
            expanded = suggestions.isNotEmpty(),
            onDismissRequest = { },
            modifier = Modifier.fillMaxWidth().heightIn(max = 150.dp),
            properties = PopupProperties(
                focusable = false
            )
        ) {
            suggestions.forEach { label ->
                DropdownMenuItem(onClick = {
                    onOptionSelected(label)
                    keyboardController?.hide()
                    value = ""
                }) {
                    Text(label)
                }
            }
        }
    }



}

/**
 * This is the same stateless pattern as AutoComplete, but with plain String suggestions and no
 * colors parameter. Its IME action is Done, and pressing Done passes the current text to
 * onOptionSelected. Free text can therefore be accepted without choosing from the list.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun AutoCompleteText(
    value: String,
    onValueChange: (String) -> Unit,
    onIconClick: () -> Unit,
    onOptionSelected: (String) -> Unit,
    modifier: Modifier = Modifier,
    label: @Composable (() -> Unit)? = null,
    suggestions: Set<String> = emptySet(),
    isNumeric: Boolean = false,
    icon: @Composable (() -> Unit)? = {
        if (value.isNotEmpty()) {
            Icon(
                Icons.Default.Clear,
                "clear text",
                Modifier.padding(12.dp).clickable { onIconClick() }
            )
        }
    },
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }
) {
    // The same controller is used both by the Done action and by item clicks to hide the keyboard
    // after a choice.
    val keyboardController = LocalSoftwareKeyboardController.current
    Column(modifier) {
        OutlinedTextField(
            modifier = Modifier.fillMaxWidth(),
            value = value,
            onValueChange = { text ->
                if (text !== value) {
                    onValueChange(text)
                }
            },
            label = label,
            trailingIcon = icon,
            interactionSource = interactionSource,
            singleLine = true,
            keyboardOptions = KeyboardOptions(
                keyboardType = if (isNumeric) KeyboardType.Number else KeyboardType.Text,
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions(onDone = {
                keyboardController?.hide()
                onOptionSelected(value)
            })
        )
        // As in the other fields, the menu cannot be dismissed from outside and does not take
        // focus. It is limited to 150 dp in height.
        DropdownMenu(
            expanded = suggestions.isNotEmpty(),
            onDismissRequest = { },
            modifier = Modifier.fillMaxWidth().heightIn(max = 150.dp),
            properties = PopupProperties(
                focusable = false
            )
        ) {
            suggestions.forEach { label ->
                DropdownMenuItem(onClick = {
                    onOptionSelected(label)
                    keyboardController?.hide()
                }) {
                    Text(label)
                }
            }
        }
    }
}

/**
 * A small rounded label. Tapping anywhere on it calls onClick with its own text. The close icon
 * has no handler of its own and only signals that a tap removes the chip.
 */
@Composable
fun Chip(text: String, onClick: (String) -> Unit) {
    // The first padding acts as a 2 dp outer margin outside the rounded background, and the second
    // adds 2 dp inside it. The clickable sits between them, so the tap area matches the
    // background.
    Row(
        modifier = Modifier
            .padding(2.dp)
            .background(MaterialTheme.colors.onPrimary, RoundedCornerShape(6.dp))
            .clickable { onClick(text) }
            .padding(2.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Text is kept to one line at 10 sp, so a long value is cut off rather than growing the
        // chip's height.
        Text(
            text = text,
            modifier = Modifier.padding(2.dp),
            color = Color.Black,
            fontSize = 10.sp,
            maxLines = 1
        )
        // The empty description gives screen readers no label for this icon.
        Icon(Icons.Default.Close, "", tint = Color.Black)
    }
}
