/*
 * Its only parameter has a default, so a no-argument constructor also exists.
 */
package com.norvirio.driver.carrier.data.network.model.response

import com.google.gson.annotations.SerializedName

data class StatisticsJSONResponse(
    @SerializedName("statistics") val statistics: List<LotStatisticJSONResponse> = emptyList()
)
