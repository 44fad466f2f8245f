/*
 * Composable that fills the sheet area and renders BottomSheetContent with the current view state
 * and a HideSheetAction for closing the sheet.
 */
package com.norvirio.driver.gas_station.presentation.map

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import kotlinx.coroutines.CoroutineScope

@Composable
fun SheetContent(
    stateDelegate: State<GasStationViewModel.ViewState>,
    scope: CoroutineScope,
    sheetState: ModalBottomSheetState
) {
    Box(modifier = Modifier.fillMaxSize()) {
        // Reading stateDelegate.value here makes this composable recompose on each state change,
        // creating a fresh HideSheetAction each time.
        BottomSheetContent(
            stateDelegate.value,
            HideSheetAction(scope, sheetState)
        )
    }
}
