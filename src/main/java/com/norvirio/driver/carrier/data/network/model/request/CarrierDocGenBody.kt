/*
 * Gson request body naming blank numbers for the carrier's documents and a signer id. Every field
 * defaults to null, and with Gson's default settings null fields are left out of the JSON.
 */
package com.norvirio.driver.carrier.data.network.model.request

import com.google.gson.annotations.SerializedName

data class CarrierDocGenBody(
    @SerializedName("carrier_utd_blank_num") private var utd_blank_id: String? = null,
    @SerializedName("carrier_act_blank_num") private var act_blank_id: String? = null,
    @SerializedName("invoice_fact_blank_num") private var invoice_blank_id: String? = null,
    @SerializedName("signer_id") private var signer_id: Int? = null
)
