/*
 * Fills a station's distance field from the user's position.
 */
package com.norvirio.driver.gas_station.domain.mapper

import android.location.Location
import com.norvirio.driver.gas_station.domain.model.GasStation
import com.norvirio.driver.gas_station.domain.model.UserLocation

/** Adds the distance from the user (metres) to a station; none without a position. */
object GasStationMapper {
    fun map(entity: GasStation, userLocation: UserLocation?): GasStation {
        val distance = userLocation?.let {
            // distanceBetween writes into the array, and an array of size 1 asks for the distance
            // only.
            val result = FloatArray(1)
            Location.distanceBetween(it.latitude, it.longitude, entity.latitude, entity.longitude, result)
            // The distance is truncated to whole metres, so 1234.9 becomes 1234.
            result[0].toInt()
        }
        // copy leaves the input station unchanged, and a null location sets the distance to null.
        return entity.copy(distance = distance)
    }
}
