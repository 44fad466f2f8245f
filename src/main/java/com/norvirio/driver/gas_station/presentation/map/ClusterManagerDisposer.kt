/*
 * Effect cleanup that clears the shared cluster manager holder, so its readers see null after
 * disposal.
 */
package com.norvirio.driver.gas_station.presentation.map

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import com.google.maps.android.clustering.ClusterManager
import com.norvirio.driver.gas_station.domain.model.GasStation

class ClusterManagerDisposer(
    private val clusterManager: MutableState<ClusterManager<GasStation>?>
) : DisposableEffectResult {

    override fun dispose() {
        // Only the reference is dropped; nothing is called on the manager itself.
        clusterManager.value = null
    }
}
