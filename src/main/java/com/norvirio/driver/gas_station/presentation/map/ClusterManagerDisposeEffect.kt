/*
 * Serves as the body of a Compose DisposableEffect: invoking it registers nothing and returns a
 * ClusterManagerDisposer bound to the same cluster manager state holder.
 */
package com.norvirio.driver.gas_station.presentation.map

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import com.google.maps.android.clustering.ClusterManager
import com.norvirio.driver.gas_station.domain.model.GasStation

class ClusterManagerDisposeEffect(
    private val clusterManager: MutableState<ClusterManager<GasStation>?>
) : (DisposableEffectScope) -> DisposableEffectResult {

    override fun invoke(
        disposableEffectScope: DisposableEffectScope
    ): DisposableEffectResult {

        // Compose runs this disposer when the effect leaves composition or its keys change.
        return ClusterManagerDisposer(clusterManager)
    }
}
