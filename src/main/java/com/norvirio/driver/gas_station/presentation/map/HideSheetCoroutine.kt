/*
 * Suspends until the modal bottom sheet finishes hiding.
 */
package com.norvirio.driver.gas_station.presentation.map

import androidx.compose.material.ModalBottomSheetState

suspend fun HideSheetCoroutine(sheetState: ModalBottomSheetState) {
    sheetState.hide()
}
