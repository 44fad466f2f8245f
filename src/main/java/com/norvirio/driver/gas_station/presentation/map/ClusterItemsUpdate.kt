package com.norvirio.driver.gas_station.presentation.map

import androidx.compose.runtime.MutableState
import com.google.maps.android.clustering.ClusterManager
import com.norvirio.driver.gas_station.domain.model.GasStation
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Эффект для обновления элементов кластера
 *
 * Выполняется под [mutex]: заменяет элементы кластера на [stations] и перекластеризует их
 */
suspend fun clusterItemsUpdate(
    mutex: Mutex,
    clusterManager: MutableState<ClusterManager<GasStation>?>,
    stations: List<GasStation>
) {
    mutex.withLock {
        // Clear, add and cluster happen under the lock, so no other effect sees a half-filled
        // manager; without a manager the stations are dropped.
        clusterManager.value?.clearItems()
        clusterManager.value?.addItems(stations)
        // Changing items does not redraw the map; this call triggers it.
        clusterManager.value?.cluster()
    }
}
