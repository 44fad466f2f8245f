/*
 * Renders the confirmation sheet content after an offer is accepted: a caption row, the order
 * number, a check icon, a bold heading, two centred notes and a button. orderId is used only in
 * the first line. onClose goes to both the caption and the button, so every exit from this content
 * passes through that one caller callback. Layout mirrors showOfferFault in the same package, with
 * the same padding, fill, centring, font resources and VSpace spacing helper.
 */
package com.norvirio.driver.carrier.presentation.main_ui.ui.order

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.norvirio.driver.app.presentation.compose_ui.BottomSheetCaption
import com.norvirio.driver.app.presentation.compose_ui.ComposeColors
import com.norvirio.driver.app.presentation.compose_ui.VSpace

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check

@Composable
fun showOfferSuccess(
    orderId: String,
    onClose: () -> Unit
) {
    Column {
        BottomSheetCaption(onClose)
        // As in the fault sheet, padding precedes fillMaxHeight and fillMaxWidth, and
        // Arrangement.Center keeps the block vertically centred whatever the sheet height.
        Column(
            modifier = Modifier
                .padding(8.dp)
                .fillMaxHeight()
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // orderId is inserted verbatim with no formatting, so "42" shows as "Заказ № 42".
            // Unlike the other texts, this line uses colorSurface and the light font file while
            // still requesting Bold weight.
            Text(
                "Заказ № $orderId",
                modifier = Modifier.fillMaxWidth(),
                color = ComposeColors.colorSurface,
                fontSize = 14.sp,
                fontFamily = FontFamily(Font(ru.deliver.driver.R.font.mulish_light)),
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
            VSpace(8f)
            // The check icon is drawn white over a fixed-colour 30.dp square with 4.dp rounded
            // corners. background follows size, so the fill covers exactly that square.
            // contentDescription is the literal checkIn, which accessibility services read out.
            Icon(
                imageVector = Icons.Filled.Check,
                contentDescription = "checkIn",
                modifier = Modifier
                    .size(30.dp)
                    .background(
                        color = Color(0xFF37B34A),
                        shape = RoundedCornerShape(4.dp)
                    ),
                tint = Color.White
            )
            VSpace(16f)
            // The heading states that the order is confirmed, in the same 24.sp bold style as the
            // fault sheet's heading.
            Text(
                "Заказ подтвержден",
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
            // This note tells the user the request was sent to their email; this composable only
            // displays that and sends nothing itself.
            Text(
                "Заявка отправлена на вашу почту",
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
            // This note points the user to the "my loads" section to find the trip.
            Text(
                "Найти рейс вы можете в разделе мои загрузки",
                modifier = Modifier.fillMaxWidth(),
                color = ComposeColors.colorDefault,
                fontSize = 14.sp,
                fontFamily = FontFamily(Font(ru.deliver.driver.R.font.mulish_medium)),
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center
            )
            VSpace(16f)
            // The button is labelled "find more offers" but only calls onClose, so any navigation
            // to further offers is left to the caller.
            Button(
                onClick = { onClose() },
                content = {
                    Text(
                        "Найти еще предложения",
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
