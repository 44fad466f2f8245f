/*
 * Handles a tap on a lot by launching a coroutine that stores the lot in the lots view model,
 * switches the sheet to the divider entry and marks the sheet shown.
 */
package com.norvirio.driver.carrier.presentation.main_ui

import com.norvirio.driver.carrier.domain.model.Lot
import com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels.LotsViewModel
import com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels.ScreensSheetViewModel
import com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels.SheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class BaseCarrierScreenLotClick(
    private val scope: CoroutineScope,
    private val screensSheetViewModel: ScreensSheetViewModel,
    private val lotsViewModel: Lazy<LotsViewModel>,
) : (Lot) -> Unit {
    override fun invoke(lot: Lot) {
        scope.launch {
            // The lot is stored before the sheet changes.
            lotsViewModel.value.setLot(lot)
            screensSheetViewModel.setSheetScreen(MenuItem.DividerItem)
            screensSheetViewModel.setSheet(SheetState.SHOWN)
        }
    }
}
