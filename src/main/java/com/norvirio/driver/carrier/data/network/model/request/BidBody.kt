/*
 * Gson request body for a bid on a lot; fixed defaults to false and platform to a constant, so
 * callers supply only lot, rate and tariff.
 */
package com.norvirio.driver.carrier.data.network.model.request

import com.google.gson.annotations.SerializedName

data class BidBody(
    @SerializedName("lot_id") private val lotId: Int,
    @SerializedName("rate") private val rate: Float,
    @SerializedName("tariff") private val tariff: String,
    @SerializedName("fixed") private val fixed: Boolean = false,
    @SerializedName("platform") private val platform: String = "android_counteroffer"
)
