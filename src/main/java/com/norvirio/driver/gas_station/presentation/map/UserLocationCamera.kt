package com.norvirio.driver.gas_station.presentation.map

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import com.norvirio.driver.gas_station.domain.model.UserLocation

/**
 * Эффект для перемещения камеры к местоположению пользователя
 *
 * Если местоположение пользователя получено - фокусируется на нем,
 * иначе показывает точку (56, 47) с масштабом 4
 */
suspend fun userLocationCamera(
    mutex: Mutex,
    userLocation: UserLocation?,
    map: Ref.ObjectRef<GoogleMap?>
) {
    mutex.withLock {
        // This holds the same mutex as map init, so it never runs during a half-done setup; with a
        // null map nothing moves.
        if (userLocation != null) {
            // Если местоположение пользователя получено - фокусируемся на нем
            val latLng = LatLng(
                userLocation.latitude,
                userLocation.longitude
            )
            // moveCamera jumps at once, with no animation.
            map.element?.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 12f))
        } else {
            // Иначе показываем точку (56, 47) с масштабом 4
            val latLng = LatLng(56.0, 47.0)
            map.element?.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 4f))
        }
    }
}
