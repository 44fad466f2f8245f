/*
 * Wraps BasicTextField but never calls its inner text field, so only the row of digit cells is
 * drawn. Every edit goes back through onPinTextChange, which means the caller holds the PIN state.
 */
package com.norvirio.driver.app.presentation.compose_ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * A numeric PIN field drawn as digitCount DigitView cells, each followed by a 5dp gap; each cell is
 * twice the digit size wide unless containerSize is given. The source of PinViewTextField,
 * PinViewContent and DigitViewComposable.
 */
@Composable
fun PinView(
    pinText: String,
    onPinTextChange: (String) -> Unit,
    digitColor: Color = MaterialTheme.colors.onSurface,
    digitSize: TextUnit = 16.sp,
    containerSize: Float = digitSize.value * 2,
    digitCount: Int = 4,
    type: Int = 0,
) = BasicTextField(
    value = pinText,
    onValueChange = onPinTextChange,
    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
    decorationBox = {
        Row {
            // A cell is drawn for each index up to digitCount whatever the text length, and
            // DigitView gets the whole text. Neither the field nor the Number keyboard limits
            // input to digitCount digits.
            repeat(digitCount) { index ->
                DigitView(index, pinText, digitColor, digitSize, containerSize, type)
                // The gap also follows the last cell, so four cells add 20dp. With the default
                // 16sp, each cell's containerSize is 32.
                Spacer(Modifier.width(5.dp))
            }
        }
    },
)
