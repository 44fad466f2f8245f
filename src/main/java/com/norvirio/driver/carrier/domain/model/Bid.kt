/*
 * Mutable, non-null counterpart of BidMessage: it uses the same keys except the two source ids,
 * and it types rate as a Float rather than a String.
 */
package com.norvirio.driver.carrier.domain.model

import com.google.gson.annotations.SerializedName

/**
 * An empty Bid() has blank strings, a rate of 0, both flags false and a timestamp of 0.
 */
data class Bid(
    @SerializedName("client_rate")
    var clientRate: String = "",
    @SerializedName("lot_id")
    var lotId: String = "",
    @SerializedName("rate")
    var rate: Float = 0F,
    @SerializedName("user_id")
    var userId: String = "",
    @SerializedName("user_source")
    var userSource: String = "",
    @SerializedName("lot_source")
    var lotSource: String = "",
    @SerializedName("is_win")
    var isWin: Boolean = false,
    @SerializedName("tariff")
    var tariff: String = "",
    @SerializedName("fixed")
    var fixed: Boolean = false,
    @SerializedName("timestamp")
    var timestamp: Int = 0
)
