/*
 * Draws one cell of a fixed-width code entry row: the character at the given position of the text,
 * centred, with a decoration chosen by variant. Variant 0 adds an underline below the text,
 * variant 1 draws a rounded border around it, and any other value leaves the bare text.
 */
package com.norvirio.driver.app.presentation.compose_ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp

@Composable
internal fun DigitView(
    index: Int,
    text: String,
    color: Color,
    fontSize: TextUnit,
    width: Float,
    variant: Int = 0,
) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {

        // Positions past the end of the text render an empty string, so the cell keeps its width
        // before that digit is entered; for example, index 3 of "12" shows nothing.
        Text(
            text = if (index >= text.length) "" else text[index].toString(),
            modifier = Modifier
                .width(width.dp)
                .then(
                    if (variant == 1) {
                        // Boxed variant: bordered digit instead of an underline
                        Modifier
                            .border(
                                width = 1.dp,
                                color = color,
                                shape = MaterialTheme.shapes.medium
                            )
                            .padding(bottom = 3.dp)
                    } else Modifier
                ),
            color = color,
            fontSize = fontSize,
            style = MaterialTheme.typography.body1,
            textAlign = TextAlign.Center,
        )

        // The underline matches the text width and uses the same color, sitting 2 dp below the
        // character.
        if (variant == 0) {
            Spacer(modifier = Modifier.height(2.dp))
            Box(
                modifier = Modifier
                    .background(color)
                    .height(1.dp)
                    .width(width.dp)
            )
        }
    }
}
