/*
 * Gson response model for a price, holding totals and per-kilometre rates with and without VAT
 * plus a flag for which applies; absent keys leave each field null.
 */
package com.norvirio.driver.carrier.data.network.model.response

import com.norvirio.driver.base.mapper.Mapped
import com.google.gson.annotations.SerializedName

data class Cost(
    @SerializedName("per_km_without_vat")
    val perKmWithoutVat: Float? = null,
    @SerializedName("with_vat")
    val withVat: Float? = null,
    @SerializedName("per_km_with_vat")
    val perKmWithVat: Float? = null,
    @SerializedName("is_with_vat")
    val isWithVat: Boolean? = null,
    @SerializedName("without_vat")
    val withoutVat: Float? = null
) : Mapped
