/*
 * Binds a lifecycle observer to a Compose DisposableEffect: invoking it adds the observer to the
 * given Lifecycle and returns a LifecycleObserverRemover holding the same pair.
 */
package com.norvirio.driver.gas_station.presentation.map

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

class LifecycleObserverEffect(
    private val lifecycle: Lifecycle,
    private val lifecycleObserver: LifecycleEventObserver
) : Function1<DisposableEffectScope, DisposableEffectResult> {
    // Registers the observer and unregisters it when the effect is disposed.
    override fun invoke(DisposableEffect: DisposableEffectScope): DisposableEffectResult {
        lifecycle.addObserver(lifecycleObserver)
        return LifecycleObserverRemover(lifecycle, lifecycleObserver)
    }
}
