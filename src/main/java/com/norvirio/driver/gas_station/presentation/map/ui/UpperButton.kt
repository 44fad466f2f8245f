/*
 * Draws a full-width, pill-shaped button with white text and no shadow or elevation. When
 * selected, it is filled with the theme's primary color. When not selected, its background is
 * transparent, so only the text shows.
 */
package com.norvirio.driver.gas_station.presentation.map.ui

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
fun UpperButton(modifier: Modifier, selected: Boolean = true, text: String, onclick: () -> Unit) {

    // The zero shadow and both zero elevations keep the button flat while it is pressed.
    Button(
        onClick = onclick,
        modifier = modifier
            .fillMaxWidth(1f)
            .shadow(0.dp),
        elevation = ButtonDefaults.elevation(defaultElevation = 0.dp, pressedElevation = 0.dp),
        shape = RoundedCornerShape(52.dp),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = if (selected) MaterialTheme.colors.primary else Color.Transparent,
            contentColor = Color.White
        ),
    ) {
        // The family is built again on each composition from one medium-weight font resource.
        // Because it is the only font in the family, it also serves the weight-600 request below.
        val firaSansFamily = FontFamily(
            Font(R.font.mulish_medium),
        )

        Text(
            text = text,
            fontSize = 16.sp,
            fontFamily = firaSansFamily,
            fontWeight = FontWeight(600)
        )
    }
}
