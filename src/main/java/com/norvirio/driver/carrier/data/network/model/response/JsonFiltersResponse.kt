package com.norvirio.driver.carrier.data.network.model.response

import com.google.gson.annotations.SerializedName

/** The "filters" extra of the new-loading push. */
data class JsonFiltersResponse(
    @SerializedName("data") val filters: List<JsonFilter>
)
