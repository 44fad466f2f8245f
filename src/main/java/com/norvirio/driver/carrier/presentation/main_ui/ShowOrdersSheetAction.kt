/*
 * Starts a coroutine on the given scope that calls getOrders and then shows the EmptyStateItem
 * sheet screen through a private helper.
 */
package com.norvirio.driver.carrier.presentation.main_ui

import com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels.OrdersViewModel
import com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels.ScreensSheetViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ShowOrdersSheetAction(
    private val scope: CoroutineScope,
    private val screensSheetViewModel: ScreensSheetViewModel,
    private val ordersViewModel: OrdersViewModel
): Function0<Unit> {
    override fun invoke() {
        scope.launch {
            // The helper does not suspend; launch only moves its work onto the scope.
            loadOrdersSheet(screensSheetViewModel, ordersViewModel)
        }
    }
}

/** Reloads the orders and opens the order sheet. */
private fun loadOrdersSheet(screensSheetViewModel: ScreensSheetViewModel, ordersViewModel: OrdersViewModel) {
    // Both calls are plain, not suspending, so showSheetScreen runs only after getOrders returns.
    ordersViewModel.getOrders()
    screensSheetViewModel.showSheetScreen(MenuItem.EmptyStateItem)
}
