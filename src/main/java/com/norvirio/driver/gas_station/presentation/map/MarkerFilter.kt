/*
 * Decides whether a clicked map item matches by passing the held reference and the item to
 * zoomToClusterBounds.
 */
package com.norvirio.driver.gas_station.presentation.map

import kotlin.jvm.internal.Ref
import mapclick.MapClickListenerHost
import mapclick.MapItem

class MarkerFilter(
    val holder: Ref.ObjectRef<*>
) : MapClickListenerHost.Listener {
    override fun matches(item: MapItem): Boolean {
        return zoomToClusterBounds(holder, item)
    }
}
