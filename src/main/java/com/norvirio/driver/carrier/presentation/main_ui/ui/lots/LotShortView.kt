/*
 * Renders one lot as a white, clickable card in Compose, built only from the Lot and the current
 * UserProfile, with no state of its own beyond the remembered bid. From top to bottom it shows the
 * source id with an optional urgent badge, load and unload times next to their addresses, the
 * shipping type and cargo name, a price line, and the logist contact when the lot has one. The
 * price line chooses among three cases, using the user's own latest bid and isFixedPrice. A tap on
 * the card passes the lot to onClick, while the call icon uses scope and context to log an
 * analytics event and then open the dialer.
 */
package com.norvirio.driver.carrier.presentation.main_ui.ui.lots

import android.content.Context
import android.content.Intent

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.net.toUri

import com.norvirio.driver.app.presentation.compose_ui.HSpace as HorizontalDelimiter
import com.norvirio.driver.app.presentation.compose_ui.VSpace as VerticalDelimiter
import com.norvirio.driver.carrier.domain.model.Lot
import com.norvirio.driver.carrier.domain.model.UserProfile

import kotlin.math.round
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import text.joinParts
import utils.formatDateTime
import utils.formatPrice

import analytics.AnalyticsLogger
import com.norvirio.driver.core.services.AnalyticEvent

/**
 * Card for a single lot. Only the call icon uses scope and context, and onClick receives the same
 * lot instance that was passed in.
 */
@Composable
fun LotShortView(
    lot: Lot, profile: UserProfile, scope: CoroutineScope, context: Context,
    onClick: (lot: Lot) -> Unit,
) {
    // Modifier order matters here: the outer 20dp by 8dp padding comes before clickable, so that
    // margin does not react to taps. Shadow and the white rounded background come next, and the
    // last 12dp padding insets the content inside the card.
    Column(
        modifier = Modifier
            .padding(20.dp, 8.dp)
            .clickable(
                onClick = { onClick(lot) }
            )
            .shadow(3.dp, RoundedCornerShape(8.dp))
            .background(Color.White, RoundedCornerShape(8.dp))
            .padding(12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        // Latest bid placed by the current user
        val bid by rememberUpdatedState(lot.bids?.lastOrNull { it.userId == profile.userID })

        // SpaceBetween keeps the source id at the start and pushes the urgent badge to the far end
        // of the row.
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {

            // A null sourceId becomes an empty string, so the header row is still laid out.
            Text(
                text = lot.sourceId ?: "",
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = FontFamily(Font(ru.deliver.driver.R.font.mulish_bold)),
                color = Color.Black
            )

            // burningRide is a nullable Boolean, so the badge shows only for true; both false and
            // null hide it.
            if (lot.burningRide == true) {
                Text(
                    "Срочный", modifier = Modifier
                        .background(
                            brush = Brush.horizontalGradient(
                                listOf(
                                    Color(0xFF2832DB),
                                    Color(0xFF8C68E0)
                                )
                            ),
                            shape = RoundedCornerShape(4.dp)
                        )
                        .padding(horizontal = 8.dp, vertical = 4.dp),
                    color = Color.White,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = FontFamily(Font(ru.deliver.driver.R.font.mulish_regular))
                )
            }

        }

        Column {

            VerticalDelimiter()

            Row(verticalAlignment = Alignment.CenterVertically) {

                HorizontalDelimiter(2.dp)

                Image(
                    painterResource(id = ru.deliver.driver.carrier.R.drawable.ic_load),
                    contentDescription = "from icon",
                    modifier = Modifier.size(24.dp),
                )

                HorizontalDelimiter()

                // A missing loadAt is passed to formatDateTime as an empty string instead of being
                // skipped, so the time text is always composed.
                Text(
                    formatDateTime(lot.loadAt ?: ""),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    color = Color(0xFF757575),
                    fontFamily = FontFamily(Font(ru.deliver.driver.R.font.mulish_regular))
                )

                HorizontalDelimiter()

                // The departure line nests joinParts calls in the order city, region, address, and
                // then an empty string as the last part.
                Text(
                    joinParts(
                        joinParts(
                            joinParts(lot.departure.city, lot.departure.parsedAddress?.regionWithType),
                            lot.departure.address
                        ),
                        ""
                    ),
                    fontSize = 14.sp,
                    color = Color.Black,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily(Font(ru.deliver.driver.R.font.mulish_bold))
                )
            }

            VerticalDelimiter(8.dp)

            Row(verticalAlignment = Alignment.CenterVertically) {

                Image(
                    painterResource(id = ru.deliver.driver.carrier.R.drawable.ic_unload),
                    contentDescription = "to icon",
                    modifier = Modifier.size(24.dp)
                )

                HorizontalDelimiter()

                Text(
                    formatDateTime(lot.unloadAt ?: ""),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    color = Color(0xFF757575),
                    fontFamily = FontFamily(Font(ru.deliver.driver.R.font.mulish_regular))
                )

                HorizontalDelimiter()

                // The destination line uses the same three parts but nests them differently:
                // region is joined with address and an empty string first, and that result is
                // joined after city.
                Text(
                    joinParts(
                        lot.destination.city,
                        joinParts(
                            joinParts(lot.destination.parsedAddress?.regionWithType, lot.destination.address),
                            ""
                        )
                    ),
                    fontSize = 14.sp,
                    color = Color.Black,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily(Font(ru.deliver.driver.R.font.mulish_bold)),
                )
            }

        }

        VerticalDelimiter()

        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Bottom,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {

            // The shipping type is composed only when both shipping and its type are non-null.
            // unbounded wrapContentWidth measures it at its natural width, even beyond the space
            // the row offers.
            lot.shipping?.type?.let { shippingType ->
                Text(
                    shippingType,
                    modifier = Modifier.wrapContentWidth(unbounded = true),
                    fontSize = 14.sp,
                    color = Color.Black,
                    fontWeight = FontWeight.Light,
                    fontFamily = FontFamily(Font(ru.deliver.driver.R.font.mulish_regular))
                )
            }

            HorizontalDelimiter(8.dp)

            // weight(1f) gives the cargo name all the row width left after the shipping type and
            // the 8dp spacer. When cargo or its name is null, only the spacer remains.
            lot.cargo?.name?.let { cargoName ->
                Text(
                    cargoName,
                    modifier = Modifier.weight(1f),
                    fontSize = 14.sp,
                    color = Color.Black,
                    fontWeight = FontWeight.Light,
                    fontFamily = FontFamily(Font(ru.deliver.driver.R.font.mulish_regular))
                )
            }
        }

        VerticalDelimiter(8.dp)

        // Arrangement.End puts the price text at the right edge of the card.
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Bottom,
            horizontalArrangement = Arrangement.End
        ) {

            // Three price cases: the user's own last bid when one exists and isFixedPrice passes, the
            // "default" tariff price when it passes without a bid, and otherwise the counter-offer
            // label. isFixedPrice is evaluated again in the else-if branch.
            if (bid != null && isFixedPrice(profile, lot)) {
                // Rate raised by 22% when the profile requires it
                val bidPrice = bid?.let { bid ->
                    (if (profile.shouldAddNds()) round(bid.rate * 1.22f) else bid.rate).formatPrice()
                }
                // The tax label follows profile.isUseNDS, while the markup follows
                // profile.shouldAddNds(), which is a separate check. The tariff title is looked up
                // in tariffConfigs by the bid's tariff key, and a missing map or key leaves the
                // title empty. For example, a rate of 999 with shouldAddNds true gives 999 × 1.22
                // = 1218.78, which round turns into 1219 before formatPrice.
                Text(
                    "Ваша ставка ${bidPrice} руб ${if (profile.isUseNDS) "с НДС" else "без НДС"} по тарифу  ${
                        lot.tariffConfigs?.get(bid?.tariff)?.title.orEmpty()
                    } ",
                    modifier = Modifier.fillMaxHeight(),
                    fontSize = 14.sp,
                    color = Color.Black,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily(Font(ru.deliver.driver.R.font.mulish_bold))
                )
            } else if (isFixedPrice(profile, lot)) {
                // Without a bid, the price comes from the tariff config under the "default" key.
                // getPrice receives shouldAddNds() to decide the amount, and maxLines = 1 keeps
                // the line on one row.
                Text(
                    "${
                        lot.tariffConfigs?.get("default")?.getPrice(
                            profile.shouldAddNds()
                        )?.formatPrice()
                    } руб ${if (profile.isUseNDS) "с НДС" else "без НДС"}",
                    fontSize = 14.sp,
                    color = Color.Black,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily(Font(ru.deliver.driver.R.font.mulish_bold)),
                    maxLines = 1
                )
            } else {
                // This branch runs whenever isFixedPrice fails, even if the user has a bid, so in
                // that case no bid amount is shown.
                Text(
                    "Встречное предложение",
                    fontSize = 14.sp,
                    color = Color.Black,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily(Font(ru.deliver.driver.R.font.mulish_bold))
                )
            }
        }

        VerticalDelimiter(8.dp)

        // The divider and its spacer appear only when a logist exists, so they always show
        // together with the contact block below.
        if (lot.meta?.logist != null) {

            Divider()

            VerticalDelimiter(8.dp)
        }

        // This row is composed even without a logist. It then has no children, but fillMaxHeight
        // still applies.
        Row(
            Modifier
                .fillMaxHeight(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {

            // The logist's name and phone are stacked in a column, followed by the call icon. Null
            // fields become empty strings, so both lines keep their place.
            lot.meta?.logist?.let { logist ->

                Column(
                    horizontalAlignment = Alignment.Start
                ) {

                    Text(
                        logist.fullName.orEmpty(),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.W500,
                        color = Color(0xFF949494),
                        fontFamily = FontFamily(Font(ru.deliver.driver.R.font.mulish_regular)),
                        maxLines = 1
                    )

                    Text(
                        logist.phone.orEmpty(),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.W500,
                        color = Color(0xFF949494),
                        fontFamily = FontFamily(Font(ru.deliver.driver.R.font.mulish_regular)),
                        maxLines = 1
                    )

                }

                // clickable comes after the padding and size, so only the inner 18dp icon area
                // reacts to taps, while the primary-colored background also covers the 24dp by 8dp
                // padding.
                Icon(
                    painterResource(id = ru.deliver.driver.carrier.R.drawable.ic_call_lots),
                    "",
                    modifier = Modifier
                        .background(
                            MaterialTheme.colors.primary,
                            RoundedCornerShape(4.dp)
                        )
                        .padding(horizontal = 24.dp, vertical = 8.dp)
                        .size(18.dp)
                        .clickable {
                            // The analytics event is logged inside the coroutine before the dialer
                            // starts, so the log call finishes first on each tap.
                            scope.launch {
                                AnalyticsLogger.logEvent(
                                    AnalyticEvent.CALL_LOGIEST_SHORT,
                                    null
                                )

                                // ACTION_DIAL opens the dialer with the number filled in, without
                                // placing the call. The number is read again from lot.meta when
                                // the icon is tapped, not from the logist captured above.
                                Intent(
                                    Intent.ACTION_DIAL,
                                    "tel:${lot.meta!!.logist!!.phone}".toUri()
                                ).run {
                                    // The activity is started from the context passed in by the
                                    // caller, not from one taken from the composition.
                                    context.startActivity(this)
                                }
                            }
                        },
                )

            }

        }

    }
}
