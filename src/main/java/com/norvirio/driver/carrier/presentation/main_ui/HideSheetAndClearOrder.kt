/*
 * Closes the order sheet. Each call launches a coroutine in the given scope that first sets the
 * sheet to HIDDEN and then clears the selected order with null. invoke returns without waiting, so
 * callers cannot assume either change has happened when it returns.
 */
package com.norvirio.driver.carrier.presentation.main_ui

import com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels.OrdersViewModel
import com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels.ScreensSheetViewModel
import com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels.SheetState

import kotlin.jvm.internal.Lambda

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class HideSheetAndClearOrder(
    private val scope: CoroutineScope,
    private val screensSheetViewModel: ScreensSheetViewModel,
    private val ordersViewModel: OrdersViewModel
) :
    Lambda<Unit>(0), () -> Unit {
    override operator fun invoke() {
        scope.launch {
            screensSheetViewModel.setSheet(SheetState.HIDDEN)
            ordersViewModel.setOrder(null)
        }
    }
}
