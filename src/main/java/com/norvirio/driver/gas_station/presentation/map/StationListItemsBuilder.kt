/*
 * Builds a LazyColumn's content for a station list: applied to a LazyListScope, it passes
 * items.size and one StationListItemContent made from the list, the click handler and the dirty
 * flags.
 */
package com.norvirio.driver.gas_station.presentation.map

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.t_2
import androidx.compose.runtime.internal.a_2
import com.norvirio.driver.gas_station.domain.model.GasStation

class StationListItemsBuilder(
    private val items: List<GasStation>,
    private val onStationClick: (GasStation) -> Unit,
    private val dirty: Int
) : Function1<LazyListScope, Unit> {
    // Adds one list item per station.
    override fun invoke(LazyColumn: LazyListScope) {
        t_2.a(
            LazyColumn,
            items.size,
            a_2.c(
                -195300960,
                StationListItemContent(items, onStationClick, dirty),
                true
            )
        )
    }
}
