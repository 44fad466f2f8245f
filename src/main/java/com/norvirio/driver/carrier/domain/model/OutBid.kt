/*
 * Bid payload mapped by Gson to snake_case keys; all seven fields are non-null without defaults,
 * so each must be given when building one.
 */
package com.norvirio.driver.carrier.domain.model

import com.google.gson.annotations.SerializedName

data class OutBid (
    @SerializedName("lot_id")
    val lotId: String,


    @SerializedName("order_id")
    val orderId: String,

    @SerializedName("rate")
    val rate: Float,

    @SerializedName("lot_source")
    val lotSource: String,

    @SerializedName("tariff")
    val tariff: String,

    @SerializedName("fixed")
    val fixed: Boolean,

    @SerializedName("platform")
    val platform: String

    )
