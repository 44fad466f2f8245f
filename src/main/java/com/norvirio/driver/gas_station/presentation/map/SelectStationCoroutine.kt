/*
 * Stores the selected station in the view model, then suspends while the bottom sheet is shown;
 * callers launch it from a coroutine scope.
 */
package com.norvirio.driver.gas_station.presentation.map

import androidx.compose.material.ModalBottomSheetState
import kotlin.Lazy
import com.norvirio.driver.gas_station.domain.model.GasStation

suspend fun SelectStationCoroutine(
    station: GasStation,
    sheetState: ModalBottomSheetState,
    gasViewModel: Lazy<GasStationViewModel>
) {
    // The station is set first so the sheet opens on the new selection.
    gasViewModel.value.setStation(station)
    sheetState.show()
}
