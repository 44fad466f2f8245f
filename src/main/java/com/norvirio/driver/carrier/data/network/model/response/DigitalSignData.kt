/*
 * Gson response model of four digital-signature flags: whether signing is available, whether the
 * carrier may sign, and whether the carrier and the deliver side have each signed.
 */
package com.norvirio.driver.carrier.data.network.model.response

import com.norvirio.driver.base.mapper.Mapped
import com.google.gson.annotations.SerializedName

data class DigitalSignData(
    @SerializedName("is_available")
    val isAvailable: Boolean,
    @SerializedName("carrier_can_sign")
    val isCanSign: Boolean,
    @SerializedName("signed_by_carrier")
    val isSignedByCarrier: Boolean,
    @SerializedName("signed_by_deliver")
    val isSignedByDeliver: Boolean
) : Mapped
