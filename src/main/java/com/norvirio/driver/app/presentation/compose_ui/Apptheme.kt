/*
 * Wraps content in a Material theme built from the host View theme by MdcTheme, then replaces its
 * typography with the Mulish font family and its large shapes with 4dp rounded corners. MdcTheme
 * has to be the outer layer, because the MaterialTheme.colors and MaterialTheme.shapes read inside
 * it are the values MdcTheme has just provided. The inner MaterialTheme passes those colors
 * through unchanged, so only text styles and shapes differ for the content.
 */
package com.norvirio.driver.app.presentation.compose_ui

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.android.material.composethemeadapter.MdcTheme
import ru.deliver.driver.R

@Composable
fun AppTheme(content: @Composable () -> Unit) {
    MdcTheme {
        // Compose's font matching resolves each requested weight against these four resources, so
        // styles asking for another weight are drawn with one of them.
        val mulish = FontFamily(
            Font(R.font.mulish_light, weight = FontWeight.Light),
            Font(R.font.mulish_regular, weight = FontWeight.Normal),
            Font(R.font.mulish_medium, weight = FontWeight.Medium),
            Font(R.font.mulish_bold, weight = FontWeight.Bold),
        )
        // Styles not set here, such as subtitle1, body2 and caption, keep the Typography defaults,
        // but defaultFontFamily makes them use Mulish as well.
        val mulishTypography = Typography(
            defaultFontFamily = mulish,
            h1 = TextStyle(
                fontFamily = mulish,
                fontWeight = FontWeight.Bold,
                fontSize = 24.sp
            ),
            h2 = TextStyle(
                fontFamily = mulish,
                fontWeight = FontWeight.Medium,
                fontSize = 18.sp,
            ),
            h3 = TextStyle(
                fontFamily = mulish,
                fontWeight = FontWeight.Medium,
                fontSize = 16.sp,
            ),
            h4 = TextStyle(
                fontFamily = mulish,
                fontWeight = FontWeight.Medium,
                fontSize = 14.sp,
            ),
            body1 = TextStyle(
                fontFamily = mulish,
                fontWeight = FontWeight.Medium,
                fontSize = 14.sp,
            ),
            button = TextStyle(
                fontFamily = mulish,
                fontWeight = FontWeight.Medium,
                fontSize = 17.sp,
            ),
        )
        // Only large is replaced; small and medium keep the values supplied by MdcTheme.
        val mulishShapes = MaterialTheme.shapes.copy(
            large = RoundedCornerShape(4.dp),
        )
        MaterialTheme(
            colors = MaterialTheme.colors,
            typography = mulishTypography,
            shapes = mulishShapes,
        ) {
            content()
        }
    }
}
