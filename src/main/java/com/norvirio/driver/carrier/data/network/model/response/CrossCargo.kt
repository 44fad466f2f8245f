/*
 * Gson response model pairing a cargo id with its status string, used by DriverJSON.
 */
package com.norvirio.driver.carrier.data.network.model.response

import com.norvirio.driver.base.mapper.Mapped
import com.google.gson.annotations.SerializedName

data class CrossCargo(
    @SerializedName("id")
    val id: Int,
    @SerializedName("status")
    val status: String
) : Mapped
