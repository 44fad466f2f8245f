/*
 * Renders one row per configured tariff, from highest to lowest price without NDS, each with the
 * carrier name and a price button. A config entry is shown only when an enabled tariff in
 * DomainTariffs has the same id as its map key. The button label uses getPrice and follows
 * profile.isUseNDS. The click instead reports getNetPrice truncated to two decimals, together with
 * the tariff key.
 */
package com.norvirio.driver.carrier.presentation.main_ui.ui.tariffs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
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
import com.norvirio.driver.carrier.domain.model.DomainTariffs
import com.norvirio.driver.carrier.domain.model.Tariff
import com.norvirio.driver.carrier.domain.model.UserProfile
import androidx.compose.ui.unit.sp
import utils.formatPrice
import ru.deliver.driver.R

@Composable
fun TariffButtonsFixedView(
    tariffConfigs: Map<String, Tariff>,
    profile: UserProfile,
    tariffs: DomainTariffs,
    onClick: (price: Float, tariffId: String) -> Unit,
) {
    // sortedWith is stable and the comparator is ascending, so reversing yields descending price;
    // equal-priced entries end up in reverse map iteration order.
    val listOfTupes =
        ArrayList(tariffConfigs.entries).sortedWith(TariffEntryComparator()).reversed()

    listOfTupes.forEach { tBypId ->
        val x =
            tariffs.tariffs.firstOrNull {
                it.enabled &&
                        it.tariffId == tBypId.key
            }
                ?: return@forEach
        Row(
            modifier = Modifier.padding(horizontal = 8.dp).fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = x.carrierName,
                modifier = Modifier.weight(.5f),

                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily(
                    listOf(
                        Font(
                            R.font.mulish_regular
                        )
                    )
                ),
                textAlign = TextAlign.Center
            )
            // Example: a net price of 1234.567 becomes 123456.7, then toInt gives 123456, then
            // dividing by 100f gives 1234.56. toInt drops the fraction toward zero, so nothing is
            // rounded up. The callback receives the net price, not the displayed price.
            Button(onClick = {
                // price is truncated to two decimal places
                onClick(
                    ((tBypId.value.getNetPrice(profile.isUseNDS) * 100).toInt() / 100f),
                    tBypId.key
                )
            }) {
                // The label reads "За <formatted price> руб." followed by "с НДС" or "без НДС",
                // matching the same isUseNDS flag that chose the displayed price.
                Text(
                    "За ${
                        tBypId.value.getPrice(profile.isUseNDS).formatPrice()
                    } руб. ${
                        if (profile.isUseNDS) "с НДС"
                        else "без НДС"
                    }",

                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = FontFamily(
                        listOf(
                            Font(
                                R.font.mulish_medium
                            )
                        )
                    )
                )
            }
        }
    }
}
