/*
 * Gson request body logging search criteria. vehicleType is serialized as cargo_type, and every
 * field is nullable, so a missing criterion is left out by default.
 */
package com.norvirio.driver.carrier.data.network.model.request

import com.google.gson.annotations.SerializedName

data class SearchesLogBody(
    @SerializedName("cargo_type") private val vehicleType: List<String>?,
    @SerializedName("departure") private val departure: List<String>?,
    @SerializedName("destination") private val destination: List<String>?,
    @SerializedName("loading_date") private val loadingDate: String?
)
