/*
 * Builds compact rows for a documents list. finalDocView returns a composable lambda that draws a
 * label with a "№" suffix on the left, and the value, a divider and a status icon on the right.
 * The isChecked flag chooses both the background and the icon. The unchecked icon is a vector
 * built on first use, kept in a file-level nullable field and reused after that. EmptyDocView
 * draws one centered label on a translucent gray background instead.
 */
package com.norvirio.driver.carrier.presentation.main_ui.ui.documents.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Done
import androidx.compose.material.icons.materialIcon
import androidx.compose.material.icons.materialPath
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norvirio.driver.app.presentation.compose_ui.VDivider
import ru.deliver.driver.R

/**
 * Returns a lambda rather than being composable itself, so callers can hold or pass the row and
 * invoke it later inside composition; all four arguments are captured when this function is
 * called.
 */
fun finalDocView(
    head: String,
    value: String,
    isChecked: Boolean,
    backgroundColors: RowColor = defaultRowColors
): @Composable () -> Unit = {
    val color = if (isChecked) {
        backgroundColors.checkedColor
    } else {
        backgroundColors.uncheckedColor
    }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(color)
            .padding(
                horizontal = 13.dp,
                vertical = 6.dp
            ),
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // The label gets "№ " appended and is clipped to one line instead of ellipsized; the value
        // is ellipsized.
        Text(
            text = "$head № ",
            color = Color.Black,
            fontFamily = FontFamily(Font(R.font.mulish_regular)),
            fontSize = 10.sp,
            fontWeight = FontWeight.Normal,
            overflow = TextOverflow.Clip,
            maxLines = 1
        )
        // Groups value, divider and icon so that SpaceBetween pushes the whole group to the right
        // edge as one unit.
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = value,
                color = Color.Black,
                fontFamily = FontFamily(Font(R.font.mulish_regular)),
                fontSize = 10.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            VDivider()

            // Checked shows the stock Done tick; unchecked shows the horizontal bar from unDone.
            val imageVector = if (isChecked) {
                Icons.Filled.Done
            } else {
                unDone
            }
            Icon(
                imageVector = imageVector,
                contentDescription = "complete",
                tint = Color.Black,
                modifier = Modifier.size(10.dp)
            )
        }
    }
}

/**
 * Cache behind unDone; it stays null until the getter first runs and is never reset afterwards.
 */
private var _unDone: ImageVector? = null

// Horizontal bar icon shown for documents that are not complete, built once and cached
private val unDone: ImageVector
    get() {
        var icon = _unDone
        // The path is built only when the cache is empty; every later read returns the stored
        // instance.
        if (icon == null) {
            icon = materialIcon(name = "Filled.UnDone") {
                materialPath {
                    // Traces a closed rectangle from x 3 to 21 and y 11 to 13, an 18 by 2 bar
                    // centered vertically in materialIcon's 24-unit viewport.
                    moveTo(3.0f, 13.0f)
                    horizontalLineToRelative(18.0f)
                    verticalLineToRelative(-2.0f)
                    lineTo(3.0f, 11.0f)
                    verticalLineToRelative(2.0f)
                    close()
                }
            }
            _unDone = icon
        }
        return icon
    }

/**
 * Placeholder row for a document with nothing to show; the default color is gray AAAAAA with alpha
 * 0x90, so it is partly transparent.
 */
@Composable
fun EmptyDocView(
    head: String,
    color: Color = Color(0x90AAAAAA)
) {
    Row(
        modifier = Modifier
            .fillMaxWidth(1f)
            .background(color = color)
            .padding(
                horizontal = 13.dp,
                vertical = 6.dp
            ),
        horizontalArrangement = Arrangement.Center
    ) {
        // The inner row centers the text vertically, and the outer row's Center arrangement
        // centers it horizontally.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center
        ) {
            // Uses 13sp text, larger than finalDocView's 10sp, ellipsized to one line.
            Text(
                text = head,
                color = Color.Black,
                fontFamily = FontFamily(Font(R.font.mulish_regular)),
                fontSize = 13.sp,
                fontWeight = FontWeight.Normal,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}
