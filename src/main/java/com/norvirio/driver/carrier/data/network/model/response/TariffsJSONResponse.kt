/*
 * Wraps the "tariffs" array, typed as a non-null list with no default.
 */
package com.norvirio.driver.carrier.data.network.model.response

import com.google.gson.annotations.SerializedName

data class TariffsJSONResponse(
    @SerializedName("tariffs") val tariffs: List<TariffsItem>
)
