/*
 * Ignores the Context and returns the same MapView passed in at construction, so every call yields
 * that one instance.
 */
package com.norvirio.driver.gas_station.presentation.map

import android.content.Context

import com.google.android.gms.maps.MapView

internal class MapViewFactory(
    private val mapView: MapView
) : Function1<Context, MapView> {

    override fun invoke(it: Context): MapView {
        return mapView
    }
}
