/*
 * Forwards each lifecycle event of the owner to the matching MapView method, so the map follows
 * the host through create, start, resume, pause, stop and destroy.
 */
package com.norvirio.driver.gas_station.presentation.map

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.gms.maps.MapView

class MapLifecycleObserver(
    val mapView: MapView
) : LifecycleEventObserver {
    override fun onStateChanged(owner: LifecycleOwner, event: Lifecycle.Event) {
        // Lifecycle.Event has one other constant, ON_ANY, which falls to the else branch and
        // throws.
        when (event) {
            Lifecycle.Event.ON_CREATE -> {
                // A fresh empty Bundle is passed, so no saved map state is restored here.
                mapView.onCreate(Bundle())
            }

            Lifecycle.Event.ON_START -> {
                mapView.onStart()
            }

            Lifecycle.Event.ON_RESUME -> {
                mapView.onResume()
            }

            Lifecycle.Event.ON_PAUSE -> {
                mapView.onPause()
            }

            Lifecycle.Event.ON_STOP -> {
                mapView.onStop()
            }

            Lifecycle.Event.ON_DESTROY -> {
                mapView.onDestroy()
            }

            else -> throw IllegalStateException()
        }
    }
}
