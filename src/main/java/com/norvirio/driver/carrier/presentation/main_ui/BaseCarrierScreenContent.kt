/*
 * Chooses which cabinet section to show from the MenuItem and wires that section's clicks to
 * handler objects built from the scope and view models. It then layers a header strip and, when
 * needed, a spinner over the section. The lots and orders view models arrive as Lazy and are
 * passed to the click handlers unchanged, while their current view states are passed directly to
 * the lists. The caller supplies both states, so this content is redrawn whenever either state
 * changes.
 */
package com.norvirio.driver.carrier.presentation.main_ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.norvirio.driver.carrier.presentation.main_ui.ui.documents.DocumentsListScreen
import com.norvirio.driver.carrier.presentation.main_ui.ui.lots.LotsListView
import com.norvirio.driver.carrier.presentation.main_ui.ui.order.OrderListView
import com.norvirio.driver.carrier.presentation.main_ui.ui.sign_check.SignCheckScreen
import com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels.LotsViewModel
import com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels.OrdersViewModel
import com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels.ScreensSheetViewModel

import kotlinx.coroutines.CoroutineScope

/**
 * The working form of BaseCarrierScreen3 (compiled form, out of the build): the content of
 * BaseCarrierScreen. Draws the chosen section, a background strip and, while data loads, a
 * progress indicator, all inside one Box that fills its parent.
 */
@Composable
internal fun BaseCarrierScreenContent(
    scope: CoroutineScope,
    screen: MenuItem,
    lotsState: LotsViewModel.ViewState,
    screensSheetViewModel: ScreensSheetViewModel,
    lotsViewModel: Lazy<LotsViewModel>,
    ordersState: OrdersViewModel.ViewState,
    ordersViewModel: Lazy<OrdersViewModel>,
) {
    // fillMaxSize lets the strip and the spinner align against the whole area, not just the
    // section's own size.
    Box(Modifier.fillMaxSize()) {
        // The section is pinned to the top centre and keeps 52dp free at its bottom. Each list
        // gets 18 as its filter displacement, the same number as the strip's height in dp.
        val contentModifier = Modifier.align(Alignment.TopCenter).padding(bottom = 52.dp)

        // Branches are matched in order, and any MenuItem not listed falls through to the error
        // text. Example: on LoadsItem with ordersState.isLoading true, the orders list and the
        // spinner both show; on StringListItem with the same state, only the list shows.
        when (screen) {
            is MenuItem.AvailableLotsItem -> LotsListView(
                modifier = contentModifier,
                filterDisplacement = 18,
                scope = scope,
                state = lotsState,
                onStationClick = BaseCarrierScreenLotClick(scope, screensSheetViewModel, lotsViewModel)
            )
            // Four menu items share the orders list.
            is MenuItem.StringListItem, is MenuItem.LoadsItem, is MenuItem.FooterItem, is MenuItem.HeaderItem -> OrderListView(
                modifier = contentModifier,
                filterdisplacement = 18,
                scope = scope,
                state = ordersState,
                onClick = BaseCarrierScreenNoopFirst,
                onSecondClick = BaseCarrierScreenNoopSecond,
                onOrderClick = BaseCarrierScreenOrderClick(scope, screensSheetViewModel, ordersViewModel)
            )
            // Payments and documents share one screen; only document clicks are handled.
            is MenuItem.PaymentsItem, is MenuItem.DocumentItem -> DocumentsListScreen(
                modifier = contentModifier,
                filterdisplacement = 18,
                scope = scope,
                onStationClick = BaseCarrierScreenDocumentClick(scope, screensSheetViewModel)
            )
            is MenuItem.AdditionalAgreementItem -> SignCheckScreen()
            else -> Text("Неизвестная ошибка")
        }

        // Emitted after the content, so the Box draws the strip above it. The colour comes from
        // the theme's primary colour.
        Spacer(
            Modifier.fillMaxWidth().height(18.dp)
                .background(MaterialTheme.colors.primary, RoundedCornerShape(0.dp, 0.dp, 18.dp, 18.dp))
        )

        // Lots loading counts only on AvailableLotsItem and orders loading only on LoadsItem. The
        // other order-list sections never show the spinner.
        if (
            (lotsState.isLoading && screen is MenuItem.AvailableLotsItem) ||
            (ordersState.isLoading && screen is MenuItem.LoadsItem)
        ) {
            // Emitted last, so it draws above both the content and the strip.
            CircularProgressIndicator(Modifier.align(Alignment.Center), color = MaterialTheme.colors.onPrimary)
        }
    }
}
