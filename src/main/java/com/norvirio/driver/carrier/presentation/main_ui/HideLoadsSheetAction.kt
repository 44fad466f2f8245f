/*
 * Hides the sheet after switching its screen to LoadsItem, with both steps inside one coroutine
 * launched on the given scope.
 */
package com.norvirio.driver.carrier.presentation.main_ui

import com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels.ScreensSheetViewModel
import com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels.SheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class HideLoadsSheetAction(
    private val scope: CoroutineScope,
    private val screensSheetViewModel: ScreensSheetViewModel
): Function0<Unit> {
    override fun invoke() {
        scope.launch {
            // The screen is set before hiding, so the sheet already holds LoadsItem once it is
            // hidden.
            screensSheetViewModel.setSheetScreen(MenuItem.LoadsItem)
            screensSheetViewModel.setSheet(SheetState.HIDDEN)
        }
    }
}
