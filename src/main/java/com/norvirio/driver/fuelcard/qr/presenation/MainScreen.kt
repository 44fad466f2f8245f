/*
 * Compose content for a white, rounded sheet of fixed height that shows a caption wired to a
 * dismiss callback above QRScreen. MdcTheme first supplies a Material theme taken from the Android
 * view theme. An inner MaterialTheme then keeps those colors but replaces the typography with the
 * Mulish family and gives small shapes 4dp corners.
 */
package com.norvirio.driver.fuelcard.qr.presenation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.shape.RoundedCornerShape
import com.norvirio.driver.app.presentation.compose_ui.BottomSheetCaption
import com.google.android.material.composethemeadapter.MdcTheme

@Composable
fun MainScreen(onDismiss: () -> Unit) {
    // Each of the four weights maps to its own font resource, so a Text that asks for Light,
    // Normal, Medium or Bold picks the matching file.
    val materialFontFamily = FontFamily(
        Font(ru.deliver.driver.R.font.mulish_light, FontWeight.Light),
        Font(ru.deliver.driver.R.font.mulish_regular, FontWeight.Normal),
        Font(ru.deliver.driver.R.font.mulish_medium, FontWeight.Medium),
        Font(ru.deliver.driver.R.font.mulish_bold, FontWeight.Bold),
    )

    MdcTheme {
        // Styles not listed here, such as h4 or body2, keep the Material defaults but take
        // defaultFontFamily. Listed styles use the given values, so body1 becomes 14sp Medium, for
        // example.
        MaterialTheme(
            typography = Typography(
                defaultFontFamily = materialFontFamily,
                h1 = TextStyle(
                    fontFamily = materialFontFamily,
                    fontWeight = FontWeight.Bold,
                    fontSize = 24.sp
                ),
                h2 = TextStyle(
                    fontFamily = materialFontFamily,
                    fontWeight = FontWeight.Medium,
                    fontSize = 16.sp
                ),
                h3 = TextStyle(
                    fontFamily = materialFontFamily,
                    fontWeight = FontWeight.Bold,
                    fontSize = 14.sp
                ),
                body1 = TextStyle(
                    fontFamily = materialFontFamily,
                    fontWeight = FontWeight.Medium,
                    fontSize = 14.sp
                ),
                button = TextStyle(
                    fontFamily = materialFontFamily,
                    fontWeight = FontWeight.Medium,
                    fontSize = 17.sp
                ),
            ),
            shapes = MaterialTheme.shapes.copy(small = RoundedCornerShape(4.dp))
        ) {
            // The 12dp rounded background and the 350dp height are fixed, so the sheet does not
            // grow with its content.
            Column(
                modifier = Modifier
                    .background(Color.White, RoundedCornerShape(12.dp))
                    .fillMaxWidth()
                    .height(350.dp),
                horizontalAlignment = Alignment.CenterHorizontally,

                ) {
                // onDismiss is passed straight to the caption, and this composable takes no other
                // action on dismissal.
                BottomSheetCaption(onDismiss)
                QRScreen()
            }
        }
    }
}
