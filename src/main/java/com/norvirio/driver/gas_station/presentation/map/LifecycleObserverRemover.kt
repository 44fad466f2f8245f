/*
 * Disposal half of LifecycleObserverEffect: when Compose disposes the effect, it removes the same
 * observer that was added from the lifecycle.
 */
package com.norvirio.driver.gas_station.presentation.map

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

class LifecycleObserverRemover(
    val lifecycle: Lifecycle,
    val lifecycleObserver: LifecycleEventObserver
) : DisposableEffectResult {
    override fun dispose() {
        lifecycle.removeObserver(lifecycleObserver)
    }
}
