/*
 * A suspending check that brings the view-model state back in line with the bottom sheet: when the
 * sheet is not visible but the view model still holds SHOWN, it sets HIDDEN.
 */
package com.norvirio.driver.carrier.presentation.main_ui

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.State
import com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels.ScreensSheetViewModel
import com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels.SheetState
import kotlinx.coroutines.CoroutineScope

@OptIn(ExperimentalMaterialApi::class)
internal class BaseCarrierScreenSheetVisibilityCheck(
    private val sheetState: ModalBottomSheetState,
    private val specialSheetState: State<SheetState>,
    private val screensSheetViewModel: ScreensSheetViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Both conditions must hold: an invisible sheet with state HIDDEN, or a visible sheet with
        // state SHOWN, leaves the view model untouched.
        if (!sheetState.isVisible && specialSheetState.value == SheetState.SHOWN) {
            screensSheetViewModel.setSheet(SheetState.HIDDEN)
        }
    }
}
