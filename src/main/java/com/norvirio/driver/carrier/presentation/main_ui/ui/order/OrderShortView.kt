/*
 * Renders one order as a compact card in a list: a header with the order number and a colored
 * status badge, load and unload rows with dates and short addresses, the assigned driver and
 * vehicle plates, and a bottom row with vehicle type, cargo type and price. Tapping the card
 * passes the whole order to onClick. For cession contracts a second box is stacked over the card,
 * blocks taps and shows a caution string. The price text is derived from the bid, if any, using
 * the optional BidSettings to choose between VAT and no VAT; otherwise it comes from the order's
 * own cost. orderStatusColor picks the badge background, and formatDate formats both route dates
 * through one shared formatter.
 */
package com.norvirio.driver.carrier.presentation.main_ui.ui.order

import android.content.Context
import com.norvirio.driver.base.utils.DateFormats
import java.util.Date

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.norvirio.driver.app.presentation.compose_ui.HSpace
import com.norvirio.driver.app.presentation.compose_ui.VSpace
import com.norvirio.driver.carrier.domain.model.BidSettings
import com.norvirio.driver.carrier.domain.model.DomainOrder

import kotlinx.coroutines.CoroutineScope

import kotlin.math.round
import utils.formatPrice

import ru.deliver.driver.carrier.R
import ru.deliver.driver.R as CoreR

/**
File: OrderShortView.kt
 */

@Composable
internal fun OrderShortView(
    order: DomainOrder,
    settings: BidSettings?,
    scope: CoroutineScope,
    context: Context,
    onClick: (DomainOrder) -> Unit,
) {
    // IntrinsicSize.Max makes the Box take the card's measured height, so the cession overlay's
    // fillMaxSize matches the card instead of growing to the parent's full height; the overlay is
    // declared later, so it draws on top.
    Box(
        Modifier.height(
            IntrinsicSize.Max
        )
    ) {
        // Modifier order matters: the first padding acts as an outer margin outside the click,
        // shadow and white area, while the padding after background insets the content inside the
        // card.
        Column(
            Modifier
                .padding(horizontal = 20.dp, vertical = 8.dp)
                .clickable { onClick(order) }
                .shadow(
                    elevation = 3.dp,
                    shape = RoundedCornerShape(corner = CornerSize(8.dp)),
                )
                .background(
                    Color.White,
                    RoundedCornerShape(corner = CornerSize(8.dp))
                )
                .padding(horizontal = 12.dp, vertical = 12.dp),
        ) {
            // SpaceBetween pins the order number to the left edge and the status badge to the
            // right edge.
            Row(
                Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = order.id.toString(),
                    fontSize = 14.sp,
                    color = Color.Black,
                    fontFamily = FontFamily(
                        Font(resId = CoreR.font.mulish_bold)
                    ),
                    fontWeight = FontWeight.Medium,
                )

                // The badge color comes from the numeric status, while the label is the separate
                // statusText field, so the two can vary independently.
                val bgStatus = orderStatusColor(order.status)
                // Because background comes before padding, the 4dp padding sits inside the colored
                // badge rather than around it.
                Text(
                    text = order.statusText,
                    fontSize = 12.sp,
                    color = Color.White,
                    fontFamily = FontFamily(
                        Font(resId = CoreR.font.mulish_regular)
                    ),
                    modifier = Modifier
                        .wrapContentWidth()
                        .background(
                            bgStatus,
                            shape = RoundedCornerShape(corner = CornerSize(4.dp))
                        )
                        .padding(horizontal = 4.dp, vertical = 4.dp),
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.End,
                )
            }


            Column(
                Modifier,
            ) {
                VSpace()

                // The load row starts with an extra 2dp spacer that the unload row lacks, so the
                // two icons are offset by 2dp horizontally.
                Row(verticalAlignment = Alignment.CenterVertically) {
                    HSpace(2.dp)
                    Image(
                        painter = painterResource(R.drawable.ic_load),
                        contentDescription = "from icon",
                        modifier = Modifier.size(size = 24.dp),
                    )

                    HSpace()
                    // Both dates go through formatDate below, so they share one format and one
                    // lock.
                    Text(
                        text = formatDate(order.loadingDate),
                        fontSize = 14.sp,
                        color = Color(color = 0xff757575),
                        fontFamily = FontFamily(
                            Font(resId = CoreR.font.mulish_regular)
                        ),
                        fontWeight = FontWeight.Medium,
                    )

                    HSpace()
                    // Only the short form of the address is shown; the text is bold to stand out
                    // from the grey date beside it.
                    Text(
                        text = order.loadingPlace.getShortAddress(),
                        fontSize = 14.sp,
                        color = Color.Black,
                        fontFamily = FontFamily(
                            Font(resId = CoreR.font.mulish_bold)
                        ),
                        fontWeight = FontWeight.Bold,
                    )
                }


                VSpace(spaceSize = 8.dp)
                // Same layout as the load row, using unloadingDate and unloadingPlace, without the
                // leading 2dp spacer.
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Image(
                        painter = painterResource(R.drawable.ic_unload),
                        contentDescription = "from icon",
                        modifier = Modifier.size(size = 24.dp),
                    )

                    HSpace()
                    Text(
                        text = formatDate(order.unloadingDate),
                        fontSize = 14.sp,
                        color = Color(color = 0xff757575),
                        fontFamily = FontFamily(
                            Font(resId = CoreR.font.mulish_regular)
                        ),
                        fontWeight = FontWeight.Medium,
                    )

                    HSpace()
                    Text(
                        text = order.unloadingPlace.getShortAddress(),
                        fontSize = 14.sp,
                        color = Color.Black,
                        fontFamily = FontFamily(
                            Font(resId = CoreR.font.mulish_bold)
                        ),
                        fontWeight = FontWeight.Bold,
                    )
                }
            }

            VSpace(spaceSize = 8.dp)
            // The divider separates the route block from the assignment and price rows.
            Divider()
            VSpace()
            Row(
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
                modifier = Modifier.fillMaxWidth()
            ) {

                // If any one of car, driver or trailer is missing, a single prompt replaces the
                // whole assignment line; the else branch therefore runs only when all three are
                // set.
                if (listOf(order.car, order.driver, order.trailer).any { it == null }) {
                    Text(
                        text = "Необходимо выбрать водителя и транспорт",
                        fontSize = 12.sp,
                        color = Color(color = 0xff949494),
                        fontFamily = FontFamily(
                            Font(resId = CoreR.font.mulish_regular)
                        ),
                        fontWeight = FontWeight.SemiBold,
                    )
                } else {
                    // Inside this branch driver is known to be non-null, so the name is always
                    // shown; its 0.9 weight with fill lets it take most of the row's width.
                    order.driver?.let { driver ->
                        Text(
                            text = driver.fullName,
                            modifier = Modifier
                                .weight(0.9f, fill = true),
                            fontSize = 12.sp,
                            color = Color(color = 0xff949494),
                            fontFamily = FontFamily(
                                Font(resId = CoreR.font.mulish_regular)
                            ),
                            fontWeight = FontWeight.SemiBold,
                        )
                    }
                    // These non-null assertions cannot throw because the check above already ruled
                    // out a null car or trailer. With fill set to false, the plates line takes
                    // only the width it needs, up to its weight share, and stays on one line.
                    Text(
                        text = order.car!!.number + "/" + order.trailer!!.number,
                        modifier = Modifier
                            .weight(1f, fill = false),
                        fontSize = 12.sp,
                        color = Color(color = 0xff949494),
                        fontFamily = FontFamily(
                            Font(resId = CoreR.font.mulish_regular)
                        ),
                        maxLines = 1,
                        fontWeight = FontWeight.SemiBold,
                    )
                }
            }

            VSpace()
            Row(
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Bottom,
                modifier = Modifier.fillMaxWidth()
            ) {
                // The vehicle title is measured with unbounded width, so it keeps its full length,
                // and the cargo type takes the remaining weighted space.
                Text(
                    text = order.vehicle.shortTitle,
                    fontSize = 14.sp,
                    color = Color.Black,
                    fontFamily = FontFamily(
                        Font(resId = CoreR.font.mulish_regular)
                    ),
                    maxLines = 1,
                    fontWeight = FontWeight.SemiBold,
                    modifier = Modifier.wrapContentWidth(unbounded = true),
                )
                HSpace(spaceSize = 8.dp)
                // Only the first cargo entry is shown, cut with an ellipsis; first() throws
                // NoSuchElementException when the cargo list is empty, so each listed order needs
                // at least one cargo item.
                Text(
                    text = order.cargo.first().cargoType,
                    modifier = Modifier
                        .weight(1f, fill = true),
                    fontSize = 14.sp,
                    color = Color.Black,
                    fontFamily = FontFamily(
                        Font(resId = CoreR.font.mulish_regular)
                    ),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    fontWeight = FontWeight.SemiBold,
                )
                // With a bid, the price is bid.rate, raised by VAT only when the profile's
                // isUseNDS flag is present and true. For example, a rate of 1000 becomes 1220. The
                // VAT label appears only when a profile exists. Without a bid, the order's cost is
                // used: withVat when isWithVat is true, otherwise withoutVat, with 0 when the
                // chosen field is null. The lower text falls back from the bid tariff's carrier
                // name to userBidTariff's, then to an empty string.
                OrderPropertyColumn(
                    upperText =
                        order.bid?.let { "${run {
                            val priceRub = it.rate
                            var priceNds = priceRub

                            // adds 22% VAT and rounds to whole roubles
                            if (settings?.profile?.isUseNDS != null)
                                priceNds = if (settings.profile.isUseNDS) round(priceRub * 1.22f)
                                else priceRub

                            priceNds.formatPrice()
                        }} руб. ${
                            if (settings?.profile != null) {
                                if (settings.profile.isUseNDS) "с НДС" else "без НДС"
                            } else ""
                        }" } ?: "${order.cost?.let {
                            (if (it.isWithVat == true) it.withVat ?: 0.0f else it.withoutVat ?: 0.0f).formatPrice()
                        }} руб. ${order.cost?.let {
                            if (it.isWithVat == true) "с НДС" else "без НДС"
                        } ?: ""}",
                    lowerText = order.bid?.let { it.tariff.carrierName } ?: order.userBidTariff?.carrierName ?: "",
                )
            }
        }

        // The overlay repeats the card's 20dp and 8dp outer padding, so it covers exactly the
        // white card area and not the surrounding margin.
        if (order.isCessionContract)
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 20.dp, vertical = 8.dp)
                    .align(Alignment.Center)
                    // swallows clicks so the card below is not opened
                    .clickable {}
                    .background(color = Color(color = 0xefffffff), shape = RoundedCornerShape(corner = CornerSize(8.dp)))
                    .padding(horizontal = 12.dp, vertical = 12.dp),
            ) {
                // The caution text is centered over the card and uses a localized resource, unlike
                // the hard-coded strings above.
                Text(
                    text = stringResource(R.string.CessionOrderCaution),
                    modifier = Modifier.align(Alignment.Center)
                )
            }
    }
}

/**
 * Maps the numeric order status to the badge color. Status 5 and the group 20, 30, 70, 90 and 94
 * share one color, -20 and 10 each have their own, and any other value, including unknown codes,
 * gets the fallback color.
 */
fun orderStatusColor(status: Int): Color = when (status) {
    -20 -> Color(color = 0xffd95d55)
    5 -> Color(color = 0xff333ddc)
    10 -> Color(color = 0xff1fc93a)
    20, 30, 70, 90, 94 -> Color(color = 0xff333ddc)
    else -> Color(color = 0xffaaaaaa)
}

/** A date as "dd-MM-yyyy HH:mm". */
private fun formatDate(date: Date): String = synchronized(DateFormats.dateTimeShortFormat) { DateFormats.dateTimeShortFormat.format(date) }
