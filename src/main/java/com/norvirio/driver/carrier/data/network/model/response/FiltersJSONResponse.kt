/*
 * Top-level Gson wrapper for direction filters; the list defaults to empty when its key is
 * missing.
 */
package com.norvirio.driver.carrier.data.network.model.response

import com.google.gson.annotations.SerializedName

data class FiltersJSONResponse(
    @SerializedName("directions")
    val directions: List<DirectionsItem> = listOf(),
)
