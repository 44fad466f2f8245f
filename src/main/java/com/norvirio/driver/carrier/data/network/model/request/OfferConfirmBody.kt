/*
 * Gson request body carrying a code, a token and the carrier requisites id; only tariffId may be
 * null, and the others are required.
 */
package com.norvirio.driver.carrier.data.network.model.request

import com.google.gson.annotations.SerializedName

data class OfferConfirmBody(
    @SerializedName("tariff_id") private val tariffId: String?,
    @SerializedName("code") private val code: String,
    @SerializedName("token") private val token: String,
    @SerializedName("carrier_requisites_id") private val carrierRequisitesId: Int,
)
