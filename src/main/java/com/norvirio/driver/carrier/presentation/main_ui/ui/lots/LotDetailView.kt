/*
 * Shows the detail sheet for one lot, where the driver picks a tariff and confirms the trip.
 * isFixedPrice(profile, lot) and the local counterOfferRequested flag pick the tariff view. Either
 * TariffButtonsFixedView or TariffsContent builds an OutBid, passes it to bidClick and then calls
 * onClose. A shared ScreensSheetViewModel state controls back handling. Below the tariff view come
 * the order details, an optional logist block with a dial button, and the departure and
 * destination views. Every one of these reads the same lot and shares one scroll state.
 */
package com.norvirio.driver.carrier.presentation.main_ui.ui.lots

import analytics.AnalyticsLogger
import android.content.Intent
import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norvirio.driver.app.presentation.compose_ui.BottomSheetCaption
import com.norvirio.driver.app.presentation.compose_ui.VSpace
import com.norvirio.driver.carrier.domain.model.DomainTariffs
import com.norvirio.driver.carrier.domain.model.Lot
import com.norvirio.driver.carrier.domain.model.OutBid
import com.norvirio.driver.carrier.domain.model.UserProfile
import com.norvirio.driver.carrier.presentation.main_ui.ui.common.DepartureView
import com.norvirio.driver.carrier.presentation.main_ui.ui.common.DestinationView
import com.norvirio.driver.carrier.presentation.main_ui.ui.common.LotPropertyList
import com.norvirio.driver.carrier.presentation.main_ui.ui.common.PropertyMultiRow
import utils.formatDateTime
import com.norvirio.driver.carrier.presentation.main_ui.ui.tariffs.TariffButtonsFixedView
import com.norvirio.driver.carrier.presentation.main_ui.ui.tariffs.TariffsContent
import com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels.ScreensSheetViewModel
import com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels.SheetState
import com.norvirio.driver.core.services.AnalyticEvent
import kotlinx.coroutines.launch
import org.koin.compose.koinInject
import ru.deliver.driver.R

/**
 * The caller owns the selection: this composable only reports a chosen bid through bidClick and
 * asks to be dismissed through onClose, in that order.
 */
@Composable
fun LotDetailView(
    lot: Lot,
    profile: UserProfile,
    tariffs: DomainTariffs,
    onClose: () -> Unit,
    onNavi: () -> Unit,
    bidClick: (outBid: OutBid) -> Unit
) {
    Column {
        // Starts false and only ever turns true, from the button in the fixed branch. It is
        // remembered without a key, so passing a different lot into the same composition keeps its
        // value.
        var counterOfferRequested by remember { mutableStateOf(false) }
        val scrollState = rememberScrollState()
        // The scope is tied to this composition, so a dial coroutine launched from it is cancelled
        // if the sheet leaves the composition.
        val scope = rememberCoroutineScope()
        // Resolved through Koin, so this composable shares the sheet state with whatever else
        // injects the same view model.
        val screensSheetViewModel: ScreensSheetViewModel = koinInject()
        val sheetState by screensSheetViewModel.sheetFlow.collectAsState()
        val context = LocalContext.current

        // Keyed on Unit, so it logs once when the view enters the composition. A later lot change
        // or counter-offer switch does not log again.
        LaunchedEffect(
            key1 = Unit, block = {

                if (isFixedPrice(profile, lot)) {
                    AnalyticsLogger.log(AnalyticEvent.OPEN_FIX, null)
                } else {
                    AnalyticsLogger.log(AnalyticEvent.OPEN_COUNTEROFFER, null)
                }
            }
        )

        // Only enabled while the shared sheet is SHOWN. A back press then hides the sheet instead
        // of reaching the next back handler, and once the sheet is HIDDEN back presses pass
        // through.
        BackHandler(
            enabled = sheetState == SheetState.SHOWN, onBack = {
                screensSheetViewModel.setSheet(SheetState.HIDDEN)
            }
        )

        BottomSheetCaption(onClose)


        // verticalScroll comes before padding, so the 24 dp padding scrolls together with the
        // content.
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
                .verticalScroll(scrollState)
                .padding(24.dp)
                .fillMaxWidth()
        ) {
            Text(
                text = "Выберите условия оплаты и подтвердите рейс",
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = FontFamily(Font(R.font.mulish_bold)),
            )
            Spacer(modifier = Modifier.height(20.dp))


            // The fixed branch runs only for a fixed-price lot before a counter-offer request. In
            // the other branch the fixed flag becomes lot.fixed != null && !counterOfferRequested,
            // with a source tag to match. For example, a fixed lot after the counter-offer tap
            // sends fixed false with "android_counteroffer", and a lot with null fixed sends false
            // with "android".
            if (isFixedPrice(profile, lot) && !counterOfferRequested) {
                // With null tariffConfigs this branch renders nothing: no tariff buttons and no
                // counter-offer button either.
                lot.tariffConfigs?.let {
                    // Both bid paths read lot.id with !!, so a lot must carry an id before a
                    // tariff can be chosen. Null sourceId and source become empty strings in the
                    // OutBid.
                    TariffButtonsFixedView(
                        tariffConfigs = it,
                        profile = profile,
                        tariffs = tariffs,
                        onClick = { cost, tariff ->
                            AnalyticsLogger.log(
                                AnalyticEvent.OFFER_FIX,
                                mapOf(AnalyticEvent.KEY_TARIFF.event to tariff)
                            )

                            bidClick(
                                OutBid(
                                    lot.id!!,
                                    lot.sourceId ?: "",
                                    cost,
                                    lot.source ?: "",
                                    tariff,
                                    lot.fixed != null,
                                    "android"
                                )
                            )
                            onClose()
                        })
                    Row(
                        modifier = Modifier
                            .padding(horizontal = 8.dp)
                            .fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // This is the only weighted child in the Row, so it takes all the free
                        // width whatever its fraction, pushing the button to the end.
                        Spacer(modifier = Modifier.weight(0.5f))
                        // Setting the flag recomposes the sheet into the TariffsContent branch,
                        // and it stays there for the rest of the composition.
                        Button(
                            onClick = {
                                counterOfferRequested = true
                            },
                            colors = ButtonDefaults.buttonColors(backgroundColor = Color.White),
                            content = textButtonContent
                        )


                    }
                }
            } else {
                // Reached for non-fixed lots and after a counter-offer request. As in the fixed
                // branch, a null lot.source falls back to an empty string.
                TariffsContent(
                    profile = profile,
                    tariffs = tariffs,
                    onClick = { cost, tariff ->

                        AnalyticsLogger.log(
                            AnalyticEvent.OFFER_COUNTER,
                            mapOf(AnalyticEvent.KEY_TARIFF.event to tariff)
                        )
                        bidClick(
                            OutBid(
                                lot.id!!,
                                lot.sourceId ?: "",
                                cost,
                                lot.source ?: "",
                                tariff,
                                lot.fixed != null && !counterOfferRequested,
                                if (counterOfferRequested) "android_counteroffer" else "android"

                            )
                        )

                        onClose()
                    }
                )


            }
            Divider(
                modifier = Modifier.padding(vertical = 24.dp),
                color = Color.LightGray,
                thickness = 1.dp
            )
            // Shows the raw sourceId, unlike the OutBid, which substitutes an empty string.
            Text(
                text = "Заказ ${lot.sourceId}",
                modifier = Modifier.fillMaxWidth(),
                color = Color.Gray,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = FontFamily(Font(R.font.mulish_medium)),
            )

            VSpace()

            Text(
                text = "Информация о заказе",
                modifier = Modifier.fillMaxWidth(),
                color = MaterialTheme.colors.primary,
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = FontFamily(Font(R.font.mulish_bold)),
            )

            // The logist block appears only when both meta and logist are non-null. A missing name
            // or phone is shown as a fixed placeholder text.
            lot.meta?.logist?.let { logist ->
                VSpace()

                PropertyMultiRow(
                    header = "Логист", listOf(
                        logist.fullName ?: "не указан",
                        logist.phone ?: "не указан"
                    )
                )

                VSpace(8.dp)
                // The offset shifts the centred button 70 dp to the right of centre.
                Button(
                    onClick = {
                        scope.launch {
                            // The analytics event is logged before the dialer starts, inside the
                            // launched coroutine.
                            AnalyticsLogger.log(AnalyticEvent.CALL_LOGIEST_DETAIL, null)
                            // ACTION_DIAL opens the dialer with the number filled in and does not
                            // place the call. The number is read again through lot.meta and logist
                            // with !!, not taken from the captured logist.
                            val intent = Intent(
                                Intent.ACTION_DIAL,
                                Uri.parse("tel:${lot.meta!!.logist!!.phone}"),
                            )
                            // Uses the composition's LocalContext captured above to start the
                            // dialer activity.
                            context.startActivity(intent)
                        }
                    },
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .offset(x = 70.dp),
                    content = callButtonContent)

            }
            VSpace()
            LotPropertyList(lot)

            VSpace()
            // The departure and destination views share one pattern: a title from locationTitle, a
            // date from formatDateTime, and the address with an empty-string fallback.
            DepartureView(
                locationTitle(lot.departure),
                formatDateTime(lot.loadAt),
                lot.departure.address ?: ""
            )
            DestinationView(
                locationTitle(lot.destination),
                formatDateTime(lot.unloadAt),
                lot.destination.address ?: ""
            )
        }

        // Runs on first composition and again whenever a lot that is not equal to the previous one
        // is passed. It resets the shared scrollState so the new lot's details start at the top.
        LaunchedEffect(key1 = lot) {
            scrollState.scrollTo(0)
        }
    }
}
