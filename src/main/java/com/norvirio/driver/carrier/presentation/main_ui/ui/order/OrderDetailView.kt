/*
 * Builds the detail bottom sheet for one order: a caption with a close action, then a scrolling
 * column with an optional tariff-offer section, the order number and status chip, the route, the
 * property list and a confirm or replace-data button. Sheet visibility comes from a
 * ScreensSheetViewModel resolved from the current Koin scope, so a system back press can hide the
 * sheet. Every user choice leaves through a callback. Tariff picks become AmountAndTariffSelected
 * actions passed to onAction, and the button logs an analytics event before handing the order to
 * onEdit.
 */
package com.norvirio.driver.carrier.presentation.main_ui.ui.order

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.runtime.collectAsState

import com.norvirio.driver.app.presentation.compose_ui.BottomSheetCaption
import com.norvirio.driver.app.presentation.compose_ui.VSpace
import com.norvirio.driver.base.utils.DateFormats
import com.norvirio.driver.carrier.domain.model.BidSettings
import com.norvirio.driver.carrier.domain.model.DomainOrder
import com.norvirio.driver.carrier.presentation.main_ui.ui.common.OrderPropertyList
import com.norvirio.driver.carrier.presentation.main_ui.ui.common.ShortDepartureView
import com.norvirio.driver.carrier.presentation.main_ui.ui.common.ShortDestinationView
import com.norvirio.driver.carrier.presentation.main_ui.ui.tariffs.TariffsContent
import com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels.OrdersViewModel
import com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels.ScreensSheetViewModel
import com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels.SheetState
import com.norvirio.driver.core.services.AnalyticEvent
import ru.deliver.driver.R
import analytics.AnalyticsLogger
import java.util.Date
import org.koin.compose.currentKoinScope

/**
 * settings may be null, and then the tariff section is skipped, but OrderPropertyList still
 * receives the null value.
 */
@Composable
fun OrderDetailView(
    order: DomainOrder, settings: BidSettings?,
    onClose: () -> Unit, onEdit: (DomainOrder) -> Unit,
    onAction: (OrdersViewModel.ViewAction) -> Unit
) {
    Column(horizontalAlignment = Alignment.Start) {
        val scrollState = rememberScrollState()
        val scope = currentKoinScope()
        // Keying remember on the scope means the view model is looked up once per Koin scope
        // instead of on every recomposition; a different scope triggers a fresh lookup.
        val viewModel = remember<ScreensSheetViewModel>(scope) {
            scope.get()
        }
        val sheetState by viewModel.sheetFlow.collectAsState()
        // The handler is enabled only while the sheet is SHOWN, so when the sheet is hidden a back
        // press is not consumed here and reaches other handlers.
        BackHandler(enabled = sheetState == SheetState.SHOWN) {
            viewModel.setSheet(SheetState.HIDDEN)
        }
        // The caption is placed outside the scrolling column, so it stays in view while the order
        // details scroll.
        BottomSheetCaption(onClose)
        // verticalScroll comes before padding, so the 20dp padding scrolls together with the
        // content rather than staying fixed around the viewport.
        Column(
            modifier = Modifier
                .verticalScroll(scrollState)
                .padding(20.dp)
                .fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            VSpace(12.dp)
            // Both are needed: settings supplies the profile and tariffs shown, and the bid
            // supplies the id sent with a selection.
            if (order.bid != null && settings != null) {
                Text(
                    modifier = Modifier.fillMaxWidth(1f),
                    text = "Cделайте предложение напротив желаемых условий оплаты",
                    color = Color.Black,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily(Font(R.font.mulish_bold)),
                    fontSize = 16.sp
                )
                // Each amount and tariff chosen is forwarded with the bid's id, not the order's
                // id, so the receiving action is tied to that bid.
                TariffsContent(
                    settings.profile, settings.tariffs
                ) { amount, tariff ->
                    onAction(
                        OrdersViewModel.ViewAction.AmountAndTariffSelected(
                            amount = amount,
                            tariff = tariff,
                            orderId = order.bid.id
                        )
                    )
                }
                VSpace(12.dp)
            }
            Row(
                Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The order label takes half the row width and the status chip follows it at its
                // own width.
                Text(
                    text = "Заказ ${order.id}",
                    modifier = Modifier.fillMaxWidth(.5f),
                    color = Color.Black,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily(Font(R.font.mulish_bold)),
                    fontSize = 16.sp
                )
                // The chip's background colour comes from orderStatusColor(order.status), while
                // the text shown is the separate statusText field.
                Text(
                    text = order.statusText,
                    color = Color.White,
                    fontWeight = FontWeight.Normal,
                    fontFamily = FontFamily(Font(R.font.mulish_regular)),
                    fontSize = 12.sp,
                    textAlign = TextAlign.Start,
                    modifier = Modifier
                        .background(
                            orderStatusColor(order.status),
                            RoundedCornerShape(4.dp)
                        )
                        .padding(horizontal = 4.dp, vertical = 4.dp)
                )
            }
            VSpace(24.dp)
            Row(
                Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = "Маршрут",
                    modifier = Modifier.fillMaxWidth(.5f),
                    color = Color(0xFFAEAEAE),
                    fontWeight = FontWeight.Medium,
                    fontFamily = FontFamily(Font(R.font.mulish_regular)),
                    fontSize = 14.sp
                )
                Column(
                    horizontalAlignment = Alignment.Start
                ) {
                    // A date whose time is zero or below, such as the epoch itself, shows the
                    // on-demand label. A positive timestamp is formatted with dateTimeShortFormat.
                    // The departure view is passed an empty third argument.
                    ShortDepartureView(
                        order.loadingPlace,
                        if (isOnDemand(order.loadingDate))
                            "По требованию" else
                            DateFormats.dateTimeShortFormat.format(
                                order.loadingDate
                            ), ""
                    )
                    // The unloading company is shown when present; a null company becomes an empty
                    // string instead of being passed as null.
                    ShortDestinationView(
                        order.unloadingPlace,
                        if (isOnDemand(order.unloadingDate))
                            "По требованию" else
                            DateFormats.dateTimeShortFormat.format(
                                order.unloadingDate
                            ), order.unloadingCompany ?: ""
                    )
                }
            }
            VSpace(12.dp)
            OrderPropertyList(order, settings)
            VSpace(24.dp)
            // The action button appears only for orders without a bid. It is enabled only while
            // status is below 20, so status 19 gives an active button and status 20 a disabled
            // one.
            if (order.bid == null)
                // The same driver check picks both the analytics event and the label: REPLACE_DATA
                // with "Заменить данные" when a driver is set, OFFER_PRE_CONFIRM with
                // "Подтвердить" otherwise. onEdit(order) runs in both cases.
                Button(onClick = {
                    if (order.driver != null) {
                        AnalyticsLogger.logEvent(
                            AnalyticEvent.REPLACE_DATA,
                            null
                        )
                    } else {
                        AnalyticsLogger.logEvent(
                            AnalyticEvent.OFFER_PRE_CONFIRM,
                            null
                        )
                    }
                    onEdit(order)
                }, modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 52.dp), enabled = order.status < 20) {
                    Text(
                        if (order.driver != null) "Заменить данные" else "Подтвердить"
                    )
                }
            VSpace(24.dp)
            // Scroll back to the top whenever another order is shown
            LaunchedEffect(order) {
                // The effect also runs on first composition. It restarts only when the new order
                // is not equal to the previous one, so an equal order value does not reset the
                // scroll.
                scrollState.animateScrollTo(0)
            }
        }
    }
}

/** A loading or unloading date the server leaves unset (the epoch or earlier) is "on demand". */
private fun isOnDemand(date: Date): Boolean = date.time <= 0
