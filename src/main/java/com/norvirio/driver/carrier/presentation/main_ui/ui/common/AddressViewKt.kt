/*
 * Compose views that show one stop of a route, either loading (departure) or unloading
 * (destination), as an icon beside text fields. AddressView draws the full form, with labelled
 * date, address and shipper or consignee. ShortAddressView draws a compact form with city, street
 * and house from a Place, plus the date. The isDeparture flag picks the icon, the label wording
 * and, in the full form, whether a grey connector line runs under the icon. The Departure and
 * Destination wrappers only fix that flag, and no state is kept between calls.
 */
package com.norvirio.driver.carrier.presentation.main_ui.ui.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norvirio.driver.app.presentation.compose_ui.HSpace as HorizontalSpacer
import com.norvirio.driver.app.presentation.compose_ui.VSpace as VerticalSpacer
import com.norvirio.driver.carrier.domain.model.Place
import java.util.Locale
import ru.deliver.driver.carrier.R

@Composable
fun AddressView(isDeparture: Boolean, address: String, date: String, carrier: String) {
    // IntrinsicSize.Max sizes the row to its tallest child's intrinsic height, which gives
    // fillMaxHeight in both columns a bounded height so the connector line can stretch to the text
    // column's height.
    Row(
        modifier = Modifier.height(IntrinsicSize.Max)
    ) {
        // The icon column takes 15% of the row width, and the text column below fills whatever
        // width remains.
        Column(
            modifier = Modifier
                .fillMaxWidth(0.15f)
                .fillMaxHeight()
        ) {
            Image(
                painter = painterResource(id = if (isDeparture) R.drawable.ic_load else R.drawable.ic_unload),
                contentDescription = "image"
            )

            // Only departure stops draw the line, which fills the rest of the icon column's height
            // and is shifted 7dp upward.
            if (isDeparture) {
                // Vertical connector line below the departure icon
                Spacer(
                    modifier = Modifier
                        .fillMaxHeight()
                        .align(Alignment.CenterHorizontally)
                        .width(1.dp)
                        .offset(y = (-7).dp)
                        .background(Color.LightGray)
                )
            }
        }

        Column(
            modifier = Modifier
                .fillMaxWidth(1f)
                .fillMaxHeight()
        ) {
            // This Russian noun is appended to both the date and address labels, so "Дата
            // загрузки" (loading date) or "Дата выгрузки" (unloading date) comes from one call
            // site.
            val boatingText = if (isDeparture) {
                "загрузки"
            } else {
                "выгрузки"
            }
            Spacer(modifier = Modifier.size(6.dp))
            PropertyColumn("Дата $boatingText", date)
            Spacer(modifier = Modifier.size(12.dp))
            PropertyColumn("Адрес $boatingText", address)
            Spacer(modifier = Modifier.size(12.dp))
            // The party label switches between shipper for departure and consignee for
            // destination, while the value is always the carrier argument.
            PropertyColumn(
                if (isDeparture) "Грузоотправитель" else "Грузополучатель",
                carrier,
            )
            // Together with the next spacer this leaves 24dp under the last field.
            Spacer(modifier = Modifier.size(12.dp))
            Spacer(modifier = Modifier.size(12.dp))
        }
    }
}

@Composable
fun DepartureView(address: String, date: String, carrier: String) {
    // Fixes isDeparture to true, so it shows the load icon, loading labels and the connector line.
    AddressView(true, address, date, carrier)
}

@Composable
fun DestinationView(address: String, date: String, carrier: String) {
    // Fixes isDeparture to false, so it shows the unload icon and unloading labels, with no
    // connector line.
    AddressView(false, address, date, carrier)
}

@Composable
fun ShortAddressView(
    isDeparture: Boolean,
    address: Place,
    date: String,
    carrier: String
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
    ) {

        Row {
            // Only the departure icon is shifted right by 2dp.
            if (isDeparture) {
                HorizontalSpacer(2.dp)
            }
            Image(
                painter = painterResource(id = if (isDeparture) R.drawable.ic_load else R.drawable.ic_unload),
                contentDescription = "from icon",
                modifier = Modifier.size(24.dp)
            )
            HorizontalSpacer()
            Column(
                modifier = Modifier
                    .fillMaxWidth()
            ) {
                val fontFamily = FontFamily(
                    Font(ru.deliver.driver.R.font.mulish_bold)
                )
                Text(
                    text = address.city,
                    color = Color.Black,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = fontFamily
                )
                VerticalSpacer(4.dp)
                // Only the first character is uppercased, using the default locale.
                Text(
                    text = "${address.street}, ${address.house}".replaceFirstChar {
                        // The isLowerCase check leaves a first character that is a digit or
                        // already uppercase as it is, so "lenina, 5" becomes "Lenina, 5" and "5th
                        // street, 2" stays unchanged.
                        if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
                    },
                    fontSize = 14.sp,
                    fontFamily = FontFamily(
                        Font(ru.deliver.driver.R.font.mulish_regular)
                    ),
                    color = Color.Black
                )
                VerticalSpacer(4.dp)
                Text(
                    text = date,
                    fontSize = 14.sp,
                    fontFamily = FontFamily(
                        Font(ru.deliver.driver.R.font.mulish_regular)
                    ),
                    color = Color(0xFF757575)
                )
            }
        }
    }
    // This spacer sits outside the Column, so it is emitted into the caller's layout, and where
    // the 16dp gap lands depends on that parent.
    VerticalSpacer(16.dp)
}

@Composable
fun ShortDepartureView(address: Place, date: String, carrier: String) {
    // Departure form of the compact view, with the load icon and the 2dp icon shift.
    ShortAddressView(true, address, date, carrier)
}

@Composable
fun ShortDestinationView(address: Place, date: String, carrier: String) {
    // Destination form of the compact view, with the unload icon and no shift.
    ShortAddressView(false, address, date, carrier)
}
