/*
 * Orders gas stations by ascending distance for sorting the station list.
 */
package com.norvirio.driver.gas_station.presentation.map

import com.norvirio.driver.gas_station.domain.model.GasStation

class StationDistanceComparator : Comparator<GasStation> {

    override fun compare(p0: GasStation, p1: GasStation): Int {
        // A missing distance counts as 10000, placing such stations after closer ones.
        val firstDistance = p0.distance ?: 10000
        val secondDistance = p1.distance ?: 10000

        return compareValues(firstDistance, secondDistance)
    }
}
