/*
 * Wraps the station map reply: an optional code and the DataItem list.
 */
package com.norvirio.driver.gas_station.data.network.model

import com.google.gson.annotations.SerializedName

data class GasStationResponse(
    @SerializedName("code")
    val code: Int?,
    @SerializedName("data")
    val data: List<DataItem>,
)
