/*
 * Immutable response for an accepted offer, with the same keys as Offer but a numeric Float price.
 * As a data class it gets equals, hashCode, copy and toString generated from all six constructor
 * properties, and Keep retains it under code shrinking.
 */
package com.norvirio.driver.carrier.data.network.model.response

import androidx.annotation.Keep
import com.norvirio.driver.base.mapper.Mapped
import com.google.gson.annotations.SerializedName

@Keep
data class OfferAcceptJSONResponse(
    @SerializedName("price") val price: Float,
    @SerializedName("is_with_vat") val isWithVat: Boolean,
    @SerializedName("is_approved") val isApproved: Boolean,
    @SerializedName("currency") val currency: String,
    @SerializedName("id") val id: Int,
    @SerializedName("is_fix_price") val isFixPrice: Boolean
) : Mapped
