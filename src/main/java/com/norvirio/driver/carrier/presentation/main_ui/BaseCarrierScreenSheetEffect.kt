/*
 * A suspending effect that moves the Material modal bottom sheet to match the view-model sheet
 * state: SHOWN opens it and any other value closes it.
 */
package com.norvirio.driver.carrier.presentation.main_ui

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.State
import com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels.SheetState
import kotlinx.coroutines.CoroutineScope

@OptIn(ExperimentalMaterialApi::class)
internal class BaseCarrierScreenSheetEffect(
    private val specialSheetState: State<SheetState>,
    private val sheetState: ModalBottomSheetState,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // show and hide suspend while the sheet animates, so this call returns only after the move
        // ends or is interrupted.
        if (specialSheetState.value == SheetState.SHOWN) sheetState.show()
        else {
            sheetState.hide()
        }
    }
}
