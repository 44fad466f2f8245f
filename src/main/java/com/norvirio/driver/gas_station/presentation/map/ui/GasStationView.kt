/*
 * Builds the Compose UI that shows a gas station, both as a clickable list entry and as a detail
 * panel with a navigation button. Both layouts share PropertyRow, which places the QR, distance
 * and price badges built on IconedText, so a badge whose data is missing emits nothing. Icons and
 * logos come from the LocalDrawable composition local, so these composables must run where that
 * local has a value. brandPainter maps the station's brand to its logo painter.
 */
package com.norvirio.driver.gas_station.presentation.map.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norvirio.driver.app.presentation.compose_ui.EquiSpacedRow
import com.norvirio.driver.app.presentation.compose_ui.VSpace
import com.norvirio.driver.gas_station.domain.model.BrandType
import java.util.Locale
import ru.deliver.driver.R
import com.norvirio.driver.gas_station.domain.model.GasStation

/**
 * Draws one icon above a column of single-line, centred labels, one label per vararg string. With
 * no strings it draws nothing at all, which is how the badges hide themselves. The icon's content
 * description reuses the first label.
 */
@Composable
fun IconedText(
    modifier: Modifier = Modifier,
    painter: Painter,
    color: Color = Color(0xFF757575),
    vararg text: String
) {
    if (text.isNotEmpty())
        Column(
            modifier = modifier,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The icon keeps its own fixed tint; the color argument only affects the labels.
            Icon(
                painter = painter,
                contentDescription = "icon ${text.firstOrNull() ?: ""}",
                modifier = Modifier.size(32.dp), tint = Color(0xFFB4ADAD)
            )
            VSpace(dp = 8.dp)
            for (tu in text) {
                Text(
                    text = tu,
                    color = color,
                    fontFamily = FontFamily(Font(R.font.mulish_medium)),
                    textAlign = TextAlign.Center,
                    maxLines = 1,
                )
            }
        }
}

/**
 * Puts the QR, distance and price badges for a station in a full-width row. Each badge decides for
 * itself whether it appears, so the row may hold anywhere from zero to three of them.
 */
@Composable
fun PropertyRow(selectedStation: GasStation) {
    EquiSpacedRow(
        modifier = Modifier
            .padding(top = 16.dp)
            .fillMaxWidth()
    ) {
        QrApproved(station = selectedStation)
        DistanceView(station = selectedStation)
        PriceView(station = selectedStation)
    }
}

@Composable
fun StationDetailForList(
    selectedStation: GasStation,
    onClick: (GasStation) -> Unit
) {
    // clickable sits before padding, so the tap area also covers the 35 dp top padding, the logo,
    // the text, the badges and the divider. A tap passes the station back to onClick.
    Column(
        modifier = Modifier
            .clickable { onClick(selectedStation) }
            .padding(top = 35.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
        ) {
            Image(
                painter = brandPainter(selectedStation.brand), "logo", modifier = Modifier
                    .padding(start = 26.dp)
                    .size(35.dp)
            )
            Column(
                modifier = Modifier.padding(start = 8.dp, end = 26.dp)
            ) {
                Row {
                    Text(
                        selectedStation.name,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = FontFamily(Font(R.font.mulish_bold))
                    )
                }
                Row(modifier = Modifier.padding(top = 12.dp)) {
                    Text(
                        selectedStation.address, color = Color(0xFF757575),
                        fontWeight = FontWeight.Normal,
                        fontFamily = FontFamily(Font(R.font.mulish_regular))
                    )
                }
                // The badges sit under the name and address and share this column's 8 dp start and
                // 26 dp end padding.
                PropertyRow(selectedStation)
            }

        }
        Divider(
            modifier = Modifier.padding(top = 28.dp),
            thickness = 1.dp,
            color = Color.Gray
        )
    }
}

@Composable
fun StationDetailView(
    selectedStation: GasStation,
    onClose: () -> Unit,
    onNavi: () -> Unit,
) {
    // Detail panel for one station: a centred 64 by 3 dp grey bar, the brand logo and name, the
    // address, the badge row, a divider, and a button that calls onNavi.
    Column(
        Modifier
            .padding(start = 26.dp, top = 0.dp, end = 26.dp)
    ) {

        Spacer(
            modifier = Modifier
                .padding(vertical = 16.dp)
                .align(Alignment.CenterHorizontally)
                .width(64.dp)
                .height(3.dp)
                .background(
                    Color(0xFFC8C8C8),
                    RoundedCornerShape(2.dp)
                )
        )
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = brandPainter(selectedStation.brand), "logo", modifier = Modifier
                    .padding(end = 12.dp)
            )
            Text(
                text = selectedStation.name,
                fontSize = 18.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = FontFamily(Font(R.font.mulish_medium))
            )
        }
        Text(
            text = selectedStation.address, modifier = Modifier.padding(top = 8.dp),
            color = Color(0xFF757575),
            fontWeight = FontWeight.Normal,
            fontFamily = FontFamily(Font(R.font.mulish_regular))
        )
        PropertyRow(selectedStation = selectedStation)
        Divider(
            modifier = Modifier.padding(vertical = 24.dp),
            thickness = 1.dp,
            color = Color.Gray
        )
        Row(
            modifier = Modifier
                .padding(bottom = 24.dp)
                .fillMaxWidth()
        ) {
            // The colours passed here match detailButton's defaults. The icon comes from the
            // gas_station module's R class rather than the app's.
            detailButton(
                "Перейти в навигатор",
                MaterialTheme.colors.primary,
                MaterialTheme.colors.onPrimary,
                ru.deliver.driver.gas_station.R.drawable.ic_nav_for_button,
                onNavi
            )
        }
    }

}

@Composable
fun DistanceView(
    modifier: Modifier = Modifier,
    station: GasStation
) {
    // Nothing is shown when the station has no distance. Otherwise the value is divided by 1000
    // and shown after ≈ with the км suffix.
    station.distance?.let {
        IconedText(
            modifier = modifier,
            painter = LocalDrawable.current.navPainter,
            text = *arrayOf("≈ ${it / 1000} км"),
        )
    }
}

@Composable
fun PriceView(
    modifier: Modifier = Modifier,
    station: GasStation
) {
    // Zero prices are dropped, and each remaining entry becomes the upper-cased key, the value and
    // "р". For example, key ai95 with 52.3f gives "AI95 52.3 р". Upper-casing follows the device's
    // default locale. If every price is zero the array is empty and IconedText draws nothing.
    val prices = station.prices.filter { it.value != 0f }
        .map { "${it.key.uppercase(Locale.getDefault())} ${it.value} р" }
    IconedText(
        modifier = modifier,
        painter = LocalDrawable.current.fuelPainter,
        text = *prices.toTypedArray()
    )

}

@Composable
fun QrApproved(
    modifier: Modifier = Modifier,
    station: GasStation
) {

    // The QR badge appears only when hasQr is true.
    if (station.hasQr) IconedText(
        modifier = modifier,
        painter = LocalDrawable.current.qrPainter,
        text = *arrayOf("QR")
    )

}

/**
 * A 156 by 65 dp rounded card with a shadow, showing a 24 dp icon tinted with textColor above an 8
 * sp hint. The hint also feeds the icon's content description.
 */
@Composable
fun detailButton(
    hint: String,
    backGroundColor: Color = MaterialTheme.colors.primary,
    textColor: Color = MaterialTheme.colors.onPrimary,
    icon: Int,
    onClick: () -> Unit
) {
    Column(
        modifier = Modifier
            .height(65.dp)
            .width(156.dp)
            .clickable { onClick() }
            .shadow(2.dp, RoundedCornerShape(6.dp))
            .background(backGroundColor, RoundedCornerShape(6.dp))
            .padding(3.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(id = icon),
            contentDescription = "button for $hint",
            modifier = Modifier.size(24.dp),
            colorFilter = ColorFilter.tint(textColor)
        )
        Text(
            text = hint,
            modifier = Modifier.padding(top = 8.dp),
            color = textColor,
            fontSize = 8.sp
        )
    }
}

/**
 * Picks a logo painter from LocalDrawable. Two brand values have their own painters and every
 * other brand falls back to partnerPainter, so any other BrandType value still renders a logo
 * without a change here.
 */
@Composable
fun brandPainter(brand: BrandType): Painter {
    val drawable = LocalDrawable.current
    return when (brand) {
        BrandType.GAZPROM -> drawable.gazpromPainter
        BrandType.OPTI24 -> drawable.optiPainter
        else -> drawable.partnerPainter
    }
}
