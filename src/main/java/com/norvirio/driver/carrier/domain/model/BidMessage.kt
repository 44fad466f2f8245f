/*
 * Payload of a bargaining-bid response as Gson reads it; every field is nullable with a null
 * default, so any key absent from the JSON stays null.
 */
package com.norvirio.driver.carrier.domain.model

import com.google.gson.annotations.SerializedName

/**
 * Compared with Bid, it adds source_lot_id and source_id and keeps rate as a String, so turning it
 * into a Bid needs a number parse and null handling.
 */
data class BidMessage(
    @SerializedName("client_rate")
    val clientRate: String? = null,
    @SerializedName("lot_id")
    val lotId: String? = null,
    @SerializedName("rate")
    val rate: String? = null,
    @SerializedName("user_id")
    val userId: String? = null,
    @SerializedName("source_lot_id")
    val sourceLotId: String? = null,
    @SerializedName("user_source")
    val userSource: String? = null,
    @SerializedName("lot_source")
    val lotSource: String? = null,
    @SerializedName("is_win")
    val isWin: Boolean? = null,
    @SerializedName("tariff")
    val tariff: String? = null,
    @SerializedName("fixed")
    val fixed: Boolean? = null,
    @SerializedName("source_id")
    val sourceId: String? = null,
    @SerializedName("timestamp")
    val timestamp: Int? = null
)
