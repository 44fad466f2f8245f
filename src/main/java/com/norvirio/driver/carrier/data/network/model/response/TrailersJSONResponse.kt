/*
 * Wraps the "trailers" array, but its elements are VehicleJSON, not Trailer, and the list defaults
 * to null.
 */
package com.norvirio.driver.carrier.data.network.model.response

import com.google.gson.annotations.SerializedName

data class TrailersJSONResponse(
    @SerializedName("trailers") val trailers: List<VehicleJSON>? = null
)
