/*
 * Stacks two centred bold Mulish labels in a full-width column: a small caption on top in the
 * surface colour and a larger value below in the default colour, with a gap between them. Callers
 * pass both strings and may pass their own modifier, which is extended to fill the width.
 */
package com.norvirio.driver.carrier.presentation.main_ui.ui.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norvirio.driver.app.presentation.compose_ui.ComposeColors
import com.norvirio.driver.app.presentation.compose_ui.VSpace
import ru.deliver.driver.R

@Composable
fun VerticalBlock(
    upText: String,
    downText: String,
    modifier: Modifier = Modifier,
) {


    Column(
        modifier = modifier.fillMaxWidth(1.0f),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        val mulishFontFamily = FontFamily(
            Font(R.font.mulish_bold)
        )



        // The upper line is the caption, at 10sp.
        Text(
            text = upText,
            fontSize = 10.sp,
            color = ComposeColors.colorSurface,
            fontWeight = FontWeight.Bold,
            fontFamily = mulishFontFamily,
            textAlign = TextAlign.Center,

            )

        VSpace(6f)

        // This family is built the same way as the first one, from the same bold font resource.
        val mulishFontFamily2 = FontFamily(
            Font(R.font.mulish_bold)
        )


        // The lower line is larger, at 14sp, and uses the default colour, so it stands out over
        // the caption.
        Text(
            text = downText,
            fontSize = 14.sp,
            color = ComposeColors.colorDefault,
            fontWeight = FontWeight.Bold,
            fontFamily = mulishFontFamily2,
            textAlign = TextAlign.Center
        )


    }


}
