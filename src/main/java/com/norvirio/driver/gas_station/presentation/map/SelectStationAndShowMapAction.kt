/*
 * Like SelectStationAction but also turns the map on: one coroutine sets shouldShowMap, stores the
 * station in the view model, then shows the sheet.
 */
package com.norvirio.driver.gas_station.presentation.map

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import kotlin.Lazy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import com.norvirio.driver.gas_station.domain.model.GasStation

class SelectStationAndShowMapAction(
    private val scope: CoroutineScope,
    private val sheetState: ModalBottomSheetState,
    private val shouldShowMap: MutableState<Boolean>,
    private val gasViewModel: Lazy<GasStationViewModel>
) : (GasStation) -> Unit {

    override fun invoke(station: GasStation) {

        scope.launch {
            // The flag and station are set before show suspends, so both are in place before the
            // sheet animation starts.
            shouldShowMap.value = true
            gasViewModel.value.setStation(station)
            sheetState.show()
        }
    }
}
