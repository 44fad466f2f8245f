/*
 * Invoked with a MapView, it launches a coroutine in the given scope. The coroutine suspends until
 * getMapAsync delivers the GoogleMap, stores the map in the shared ref, then releases the mutex so
 * code waiting on it can use the map.
 */
package com.norvirio.driver.gas_station.presentation.map

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex

internal class MapReadyLauncher(
    private val scope: CoroutineScope,
    private val mapRef: Ref.ObjectRef<GoogleMap?>,
    private val mutex: Mutex
) : Function1<MapView, Unit> {

    override fun invoke(mapView: MapView) {
        scope.launch {
            // suspendCoroutine turns the getMapAsync callback into a suspending call that returns
            // the GoogleMap.
            suspendCoroutine<GoogleMap> { continuation ->
                mapView.getMapAsync {
                    continuation.resume(it)
                }
            }.apply {
                mapRef.element = this
            }
            // Mutex.unlock throws IllegalStateException on an unlocked mutex, so unlocking happens
            // only if something still holds it.
            if (mutex.isLocked) {
                mutex.unlock()
            }
        }
    }
}
