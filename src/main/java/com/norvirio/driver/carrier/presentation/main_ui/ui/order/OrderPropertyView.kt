/*
 * Shows a right-aligned pair of single-line texts: a 14sp upper line in the Mulish bold face over
 * a 12sp lower line in the regular face. Each line is clipped to one line, so long values are cut
 * off rather than wrapping.
 */
package com.norvirio.driver.carrier.presentation.main_ui.ui.order

import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import ru.deliver.driver.R

@Composable
fun OrderPropertyColumn(upperText: String, lowerText: String) {
    Column(
        modifier = Modifier,
        horizontalAlignment = Alignment.End
    ) {
        Text(
            text = upperText,
            modifier = Modifier,
            color = Color.Black,
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = FontFamily(
                listOf(
                    Font(
                        R.font.mulish_bold
                    )
                )
            ),
            maxLines = 1
        )
        Text(
            text = lowerText,
            modifier = Modifier,

            color = Color.Black,
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = FontFamily(
                listOf(
                    Font(
                        R.font.mulish_regular
                    )
                )
            ),
            maxLines = 1
        )
    }
}
