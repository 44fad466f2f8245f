/*
 * Shows the carrier's order list in a column pushed down by a filter offset, picking one of three
 * outcomes: nothing, an empty-state message or a lazy list built from the orders in the view
 * state. On first composition it asks the orders view model to load orders and logs a tab
 * analytics event. The empty state's button switches the sheet screen to the available lots item.
 * Both view models come from Koin unless callers pass them.
 */
package com.norvirio.driver.carrier.presentation.main_ui.ui.order

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.norvirio.driver.app.presentation.compose_ui.VSpace
import com.norvirio.driver.carrier.domain.model.DomainOrder
import com.norvirio.driver.carrier.presentation.main_ui.MenuItem
import com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels.OrdersViewModel
import com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels.ScreensSheetViewModel
import com.norvirio.driver.core.services.AnalyticEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import analytics.AnalyticsLogger
import org.koin.compose.koinInject

@Composable
fun OrderListView(
    modifier: Modifier,
    filterdisplacement: Int,
    scope: CoroutineScope,
    state: OrdersViewModel.ViewState,
    onClick: () -> Unit,
    onSecondClick: () -> Unit,
    ordersViewModel: OrdersViewModel = koinInject(),
    onOrderClick: (DomainOrder) -> Unit
) {
    val context = LocalContext.current
    // Keyed on a constant, so this runs once when the view enters composition, not on every
    // recomposition; the analytics call goes in its own child coroutine of the effect's scope.
    LaunchedEffect(true) {
        ordersViewModel.getOrders()
        launch {
            AnalyticsLogger.logEvent(event = AnalyticEvent.TAB_ORDERS)
        }
    }
    Column(
        modifier = modifier.padding(top = filterdisplacement.dp)
    ) {
        Box(
            modifier = Modifier.fillMaxSize()
        )
        {
            // A null list matches neither branch, so nothing is drawn until orders arrive. For
            // example, null gives a blank box, an empty list gives the message, and two orders
            // give two rows.
            if (state.orders?.isEmpty() == true) {
                emptyOrdersView()
            }
            if (!state.orders.isNullOrEmpty()) {
                LazyColumn(
                    modifier = Modifier.fillMaxSize()
                )
                {
                    // The spacers bracket the rows, so three orders make five lazy items: spacer,
                    // three rows, spacer.
                    item(content = OrderListViewSingletons.smallSpacer)
                    // Rows read state.orders by index, share the same bid settings, scope and
                    // context, and pass a tapped order on to onOrderClick.
                    items(count = state.orders.size) { i ->
                        OrderShortView(
                            state.orders[i], state.bidSettings, scope, context
                        ) { order ->
                            onOrderClick(order)
                        }
                    }
                    item(content = OrderListViewSingletons.largeSpacer)
                }
            }
        }
    }
}

@Composable
fun BoxScope.emptyOrdersView(screensSheetViewModel: ScreensSheetViewModel = koinInject()) {
    // Written as a BoxScope extension because align is only available inside a Box; this centers
    // the message in the parent box.
    Column(Modifier.align(alignment = Alignment.Center).padding(20.dp)) {
        Text(
            text = "К сожалению, сейчас ни один заказ не забронирован за вами\nИли ни один из заказов не соответствует фильтру",
            style = MaterialTheme.typography.h6,
            textAlign = TextAlign.Center
        )
        VSpace(40)
        Text(
            text = "Вы можете найти подходящую загрузку \nв разделе “Доступные рейсы”",
            style = MaterialTheme.typography.body1,
            textAlign = TextAlign.Center
        )
        VSpace(24)
        // Tapping only sets the screen on the sheet view model; the view model handles the switch.
        Button(
            content = OrderListViewSingletons.findLoadButtonLabel,
            onClick = {
                screensSheetViewModel.setScreen(MenuItem.AvailableLotsItem)
            },
            modifier = Modifier.heightIn(min = 52.dp),
        )
    }
}
