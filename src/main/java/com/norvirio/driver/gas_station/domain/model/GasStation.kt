/*
 * A station model that is also a map cluster item, so the clustering library reads its position,
 * title and snippet from it directly.
 */
package com.norvirio.driver.gas_station.domain.model

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.ClusterItem

/** A gas station on the map; [distance] is in metres from the user, null while the position is unknown. */
data class GasStation(
    val name: String,
    val brand: BrandType,
    val address: String,
    val latitude: Double,
    val longitude: Double,
    val prices: Map<String, Float>,
    val hasQr: Boolean,
    val distance: Int? = null,
) : ClusterItem {
    /**
     * Builds a new LatLng on each call from the stored coordinates.
     */
    override fun getPosition(): LatLng = LatLng(latitude, longitude)
    override fun getTitle(): String = name
    override fun getSnippet(): String = address
    /**
     * Returning null leaves z-order to the clustering library's default.
     */
    override fun getZIndex(): Float? = null
}
