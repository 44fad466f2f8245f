/*
 * Shows text that shrinks its own font until it fits within maxLines. After each layout, if the
 * last line is ellipsized, the size held in state is multiplied by 0.9. That write triggers a new
 * composition and layout, and the loop stops at the first layout with no ellipsis; for example,
 * 20sp becomes 18sp, then 16.2sp.
 */
package com.norvirio.driver.app.presentation.compose_ui

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit

@Composable
fun AutoSizedText(
    modifier: Modifier = Modifier,
    text: String,
    color: Color,
    textAlign: TextAlign = TextAlign.Center,
    textStyle: TextStyle,
    targetTextSizeHeight: TextUnit = textStyle.fontSize,
    maxLines: Int = 1,
) {
    // Remembered without keys, so the reduced size survives recomposition; new text starts from
    // the already shrunk size and is never enlarged again.
    val fontSize = remember { mutableStateOf(targetTextSizeHeight) }
    Text(
        modifier = modifier,
        text = text,
        color = color,
        textAlign = textAlign,
        fontFamily = textStyle.fontFamily,
        fontSize = fontSize.value,
        lineHeight = textStyle.lineHeight,
        fontStyle = textStyle.fontStyle,
        fontWeight = textStyle.fontWeight,
        overflow = TextOverflow.Ellipsis,
        maxLines = maxLines,
        onTextLayout = {
            it.run {
                // Shrink the text by 10% while the last line is ellipsized
                val lastLine = multiParagraph.lineCount - 1
                // With the default maxLines of 1, lastLine is 0, and this is true only when the
                // text was cut to fit.
                val isShortenedWithEllipsis = multiParagraph.isLineEllipsized(lastLine)
                if (isShortenedWithEllipsis) {
                    fontSize.value *= 0.9f
                }
            }
        },
    )
}
