/*
 * Holds every argument of one Map call so that, when its composition group restarts, Map runs
 * again with the same map view, modifier, stations, shared cluster manager state, user location,
 * selected station and click handler.
 */
package com.norvirio.driver.gas_station.presentation.map

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import com.google.android.gms.maps.MapView
import com.google.maps.android.clustering.ClusterManager
import com.norvirio.driver.gas_station.domain.model.GasStation
import com.norvirio.driver.gas_station.domain.model.UserLocation

/**
 * Повторно вызывает [Map] с теми же аргументами при перезапуске группы.
 */
private class MapRestartLambda(
    private val mapView: MapView,
    private val modifier: Modifier,
    private val stations: List<GasStation>,
    private val clusterManager: MutableState<ClusterManager<GasStation>?>,
    private val userLocation: UserLocation?,
    private val selectedStation: GasStation?,
    private val clickLister: (GasStation) -> Unit,
    private val changed: Int,
) : Function2<Composer, Int, Unit> {
    /**
     * The composer passed in is handed to Map. The second argument is ignored. The stored changed
     * flags are passed on after or-ing in 1 and passing the result through updateChangedFlags.
     */
    override fun invoke(f: Composer, i: Int) {
        Map(
            mapView,
            modifier,
            stations,
            clusterManager,
            userLocation,
            selectedStation,
            clickLister,
            f,
            updateChangedFlags(changed or 1),
        )
    }
}
