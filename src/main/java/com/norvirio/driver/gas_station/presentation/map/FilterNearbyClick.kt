package com.norvirio.driver.gas_station.presentation.map

import kotlin.Lazy
import station.StationFilter
import station.StationFilterBuilder

class FilterNearbyClick(
    private val gasViewModel: Lazy<GasStationViewModel>
) : () -> Unit {

    override fun invoke() {

        val gviewModel = gasViewModel.value
        // Throws ClassCastException when getState2 returns something other than ViewState.
        val currentFilter = (gviewModel.getState2() as GasStationViewModel.ViewState).filter

        gviewModel.dispatch(
            GasStationViewModel.GasStationAction.FilterChanged(
                StationFilterBuilder(
                    currentFilter.copyKind(),
                    StationFilter.Nearby
                ).build()
            )
        )
    }
}
