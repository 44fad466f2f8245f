/*
 * Handles a tap on an order by launching a coroutine that stores the order in the orders view
 * model, sets the sheet to the empty-state entry and marks the sheet shown.
 */
package com.norvirio.driver.carrier.presentation.main_ui

import com.norvirio.driver.carrier.domain.model.DomainOrder
import com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels.OrdersViewModel
import com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels.ScreensSheetViewModel
import com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels.SheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class BaseCarrierScreenOrderClick(
    private val scope: CoroutineScope,
    private val screensSheetViewModel: ScreensSheetViewModel,
    private val ordersViewModel: Lazy<OrdersViewModel>,
) : (DomainOrder) -> Unit {
    override fun invoke(order: DomainOrder) {
        scope.launch {
            // The order is saved first, then the sheet screen and its shown state.
            ordersViewModel.value.setOrder(order)
            screensSheetViewModel.setSheetScreen(MenuItem.EmptyStateItem)
            screensSheetViewModel.setSheet(SheetState.SHOWN)
        }
    }
}
