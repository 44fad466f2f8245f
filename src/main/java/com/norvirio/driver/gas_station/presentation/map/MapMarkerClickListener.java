/*
 * Forwards gas station map marker taps, together with the view model given at construction, to
 * onStationMarkerClick and returns that call's result.
 */
package com.norvirio.driver.gas_station.presentation.map;

import viewmodel.MapViewModel;

import markers.MapClickListenerHost;
import markers.MapMarkerItem;

import stations.GasStation;

public final class MapMarkerClickListener implements MapClickListenerHost.MarkerClickListener {
    public final MapViewModel state;

    public MapMarkerClickListener(MapViewModel mapViewModel) {
        this.state = mapViewModel;
    }

    public final boolean onMarkerClick(MapMarkerItem mapMarkerItem) {
        // The cast throws ClassCastException for any marker that is not a GasStation.
        return BaseMapScreenKt$Map$1$3.onStationMarkerClick(this.state, (GasStation) mapMarkerItem);
    }
}
