/*
 * Renders the sheet content shown when an offer cannot be taken because the user's profile lacks
 * data. It shows a caption row, a centred bold heading, one bullet line per string in list, two
 * centred notices and a Cancel button. The caller supplies the missing field names as list and a
 * single onClose callback, which goes to both the caption and the button, so either exit ends in
 * the same caller action.
 */
package com.norvirio.driver.carrier.presentation.main_ui.ui.order

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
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

import com.norvirio.driver.app.presentation.compose_ui.BottomSheetCaption
import com.norvirio.driver.app.presentation.compose_ui.ComposeColors
import com.norvirio.driver.app.presentation.compose_ui.VSpace

@Composable
fun showOfferFault(
    list: List<String>,
    onClose: () -> Unit
) {
    Column {
        BottomSheetCaption(onClose)
        // Padding comes before the fill modifiers, so the 8.dp inset applies on every edge.
        // fillMaxHeight with Arrangement.Center then centres the whole block vertically in
        // whatever height the sheet provides.
        Column(
            modifier = Modifier
                .padding(8.dp)
                .fillMaxHeight()
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The heading asks the user to complete the profile with the fields listed below, and
            // at 24.sp bold it is the largest text in the sheet.
            Text(
                "Чтобы забрать груз вам необходимо заполнить ваш профиль следующими данными",
                modifier = Modifier.fillMaxWidth(),
                color = ComposeColors.colorDefault,
                fontSize = 24.sp,
                fontFamily = FontFamily(
                    Font(ru.deliver.driver.R.font.mulish_bold)
                ),
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
            VSpace(16f)
            // Lines appear in list order and nothing filters duplicates. For list = [a, b] this
            // emits " · a", VSpace, " · b", VSpace. An empty list leaves the heading followed
            // directly by the notices.
            for (item in list) {
                // Entries are left-aligned while every other text is centred, so the bullet
                // prefixes line up along the left edge.
                Text(
                    " · $item",
                    modifier = Modifier.fillMaxWidth(),
                    color = ComposeColors.colorDefault,
                    fontSize = 14.sp,
                    fontFamily = FontFamily(
                        Font(ru.deliver.driver.R.font.mulish_medium)
                    ),
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Left
                )
                VSpace(16f)
            }
            // This notice says the listed data must pass a security check, and the two literals
            // are joined with + into one string.
            Text(
                "Напоминаем вам, что в целях безопасности " +
                        "все вышеуказанные сведения должны пройти проверку Службой Безопасности Vantora",
                modifier = Modifier.fillMaxWidth(),
                color = ComposeColors.colorDefault,
                fontSize = 14.sp,
                fontFamily = FontFamily(
                    Font(ru.deliver.driver.R.font.mulish_medium)
                ),
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center
            )
            VSpace(16f)
            // The closing note says that afterwards loads can be taken in one click or bid on.
            Text(
                "После этого вы сможете забирать грузы в один клик или предлагать ставку",
                modifier = Modifier.fillMaxWidth(),
                color = ComposeColors.colorDefault,
                fontSize = 14.sp,
                fontFamily = FontFamily(Font(ru.deliver.driver.R.font.mulish_medium)),
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center
            )
            // The Cancel button only calls onClose, as the caption does, so the caller decides
            // what closing means.
            Button(
                onClick = { onClose() },
                content = {
                    Text(
                        "Отмена",
                        modifier = Modifier.fillMaxWidth(),
                        color = ComposeColors.colorDefault,
                        fontSize = 12.sp,
                        fontFamily = FontFamily(Font(ru.deliver.driver.R.font.mulish_black)),
                        fontWeight = FontWeight.Black
                    )
                }
            )
        }
    }
}
