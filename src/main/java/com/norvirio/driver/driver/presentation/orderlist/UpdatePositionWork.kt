/*
 * Stores the device's latest coordinates and fix time in prefs as strings.
 */
package com.norvirio.driver.driver.presentation.orderlist

import android.location.Location
import com.norvirio.driver.core.domain.GeoLocation

/**
 * Обновление позиции
 */
class UpdatePositionWork(private val viewModel: OrderListViewModel, private val location: Location) {
    
    fun run() {
        // The write runs on the caller's thread with no dispatcher switch. The time is Location's
        // UTC milliseconds since the epoch, written as digits.
        viewModel.prefs.updatePosition(
            GeoLocation(
                lat = location.latitude.toString(),
                lon = location.longitude.toString(),
                time = location.time.toString()
            )
        )
    }
}
