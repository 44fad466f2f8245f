/*
 * Draws a full-width, pill-shaped button whose fill shows whether it is selected, with white 12sp
 * medium Mulish text. The caller supplies the modifier, label and click handler, and selected
 * defaults to true, so a button with no flag appears filled.
 */
package com.norvirio.driver.carrier.presentation.main_ui.ui.common

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.deliver.driver.R

@Composable
fun UpperButton(
    modifier: Modifier,
    selected: Boolean = true,
    text: String,
    onclick: () -> Unit,
) {

    // Only the selected button is filled with the theme colour
    val backgroundColor: Color = if (selected) {
        MaterialTheme.colors.primary
    } else {
        // No fill colour is set here, unlike the theme primary used when selected.
        Color.Unspecified
    }

    // Both elevation values and the shadow are 0 dp, so the button stays flat at rest and when
    // pressed.
    Button(
        onClick = onclick,
        modifier = modifier.fillMaxWidth(1.0f).shadow(0.dp),
        shape = RoundedCornerShape(52.dp),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = backgroundColor,
            contentColor = Color.White,
        ),
        elevation = ButtonDefaults.elevation(0.dp, 0.dp),
        content = {

            val mulishFontFamily = FontFamily(
                Font(R.font.mulish_medium)
            )

            Text(
                text = text,
                fontSize = 12.sp,
                fontWeight = FontWeight(600),
                fontFamily = mulishFontFamily,
            )

        },
    )

}
