/*
 * Gson-mapped message about a lot; every field is nullable with a null default, so any key absent
 * from the JSON stays null.
 */
package com.norvirio.driver.carrier.domain.model

import com.google.gson.annotations.SerializedName

data class Message(
    @SerializedName("winner")   val winner: String? = null,
    @SerializedName("lot_id")   val lotId: String? = null,
    @SerializedName("data")     val data: Lot? = null,
    @SerializedName("state")    val state: String? = null,
    @SerializedName("timestamp")val timestamp: Int? = null
)
