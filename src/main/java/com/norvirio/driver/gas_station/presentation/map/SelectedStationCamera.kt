/*
 * Moves the camera to the selected station, zoom level 12, under the shared mutex. Nothing happens
 * if no station is selected or the map is not yet created.
 */
package com.norvirio.driver.gas_station.presentation.map

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import com.norvirio.driver.gas_station.domain.model.GasStation

/**
 * Эффект для перемещения камеры к выбранной АЗС
 */
suspend fun selectedStationCamera(
    mutex: Mutex,
    selectedStation: GasStation?,
    map: Ref.ObjectRef<GoogleMap?>
) {
    mutex.withLock {
        selectedStation?.let { station ->
            val latLng = LatLng(
                station.latitude,
                station.longitude
            )
            // The camera animates here, while userLocationCamera jumps at the same zoom.
            map.element?.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 12f))
        }
    }
}
