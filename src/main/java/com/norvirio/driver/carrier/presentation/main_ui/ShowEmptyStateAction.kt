/*
 * Shows the EmptyStateItem sheet screen from a coroutine launched on the given scope, so the call
 * runs when that scope dispatches it rather than inside invoke.
 */
package com.norvirio.driver.carrier.presentation.main_ui

import com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels.ScreensSheetViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ShowEmptyStateAction(
    private val scope: CoroutineScope,
    private val screensSheetViewModel: ScreensSheetViewModel
): Function0<Unit> {
    override fun invoke() {
        scope.launch {
            screensSheetViewModel.showSheetScreen(
                MenuItem.EmptyStateItem
            )
        }
    }
}
