/*
 * Click handler that dispatches FilterChanged with a new filter that keeps the current filter's
 * kind and sets the other part to Nearby.
 */
package com.norvirio.driver.gas_station.presentation.map

import kotlin.Lazy

class FilterNearbyClick(
    private val gasViewModel: Lazy<GasStationViewModel>
) : () -> Unit {

    override fun invoke() {

        // Reading value resolves the Lazy if nothing has done so yet.
        val gviewModel = gasViewModel.value
        val currentFilter = gviewModel.state.filter

        // The builder gets copyKind of the current filter first and Nearby second.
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
