/*
 * Gson request body sending a batch of location points together with the device identifier.
 */
package com.norvirio.driver.core.data.network.request

import com.norvirio.driver.core.domain.GeoLocation
import com.google.gson.annotations.SerializedName

data class GeoPositionRequest(
    @SerializedName("device_id") val deviceID: String,
    @SerializedName("items") val items: List<GeoLocation>
)
