/*
 * Callback for a tapped station that launches SelectStationCoroutine in the given scope, which
 * stores the station in the view model and then opens the bottom sheet.
 */
package com.norvirio.driver.gas_station.presentation.map

import androidx.compose.material.ModalBottomSheetState
import kotlin.Lazy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import com.norvirio.driver.gas_station.domain.model.GasStation

class SelectStationAction(
    private val scope: CoroutineScope,
    private val sheetState: ModalBottomSheetState,
    private val gasViewModel: Lazy<GasStationViewModel>
) : (GasStation) -> Unit {

    override fun invoke(station: GasStation) {
        // The callback returns at once; the sheet animation runs in the launched coroutine, bound
        // to the scope's lifetime.
        scope.launch {
            SelectStationCoroutine(station, sheetState, gasViewModel)
        }
    }
}
