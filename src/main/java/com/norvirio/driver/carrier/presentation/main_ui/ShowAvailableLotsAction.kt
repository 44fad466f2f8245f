/*
 * Reloads orders, switches the screen to AvailableLotsItem and hides the sheet, in that order,
 * inside one coroutine launched on the given scope.
 */
package com.norvirio.driver.carrier.presentation.main_ui

import com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels.OrdersViewModel
import com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels.ScreensSheetViewModel
import com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels.SheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ShowAvailableLotsAction(
    private val scope: CoroutineScope,
    private val ordersViewModel: OrdersViewModel,
    private val screensSheetViewModel: ScreensSheetViewModel
): Function0<Unit> {
    override fun invoke() {
        scope.launch {
            // getOrders is not a suspending call, since loadOrdersSheet calls it from a plain
            // function, so it returns before setScreen runs.
            ordersViewModel.getOrders()
            screensSheetViewModel.setScreen(MenuItem.AvailableLotsItem)
            screensSheetViewModel.setSheet(SheetState.HIDDEN)
        }
    }
}
