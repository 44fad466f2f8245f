/*
 * Callback that hides the map by clearing the shared shouldShowMap flag.
 */
package com.norvirio.driver.gas_station.presentation.map

import androidx.compose.runtime.MutableState

class HideMapAction(
    private val shouldShowMap: MutableState<Boolean>
) : () -> Unit {

    override fun invoke() {
        shouldShowMap.value = false
    }
}
