/*
 * Holds optional metadata read by Gson: a nested Logist, a send-bid-with-nds flag, string ids and
 * an integer id list; each field defaults to null.
 */
package com.norvirio.driver.carrier.domain.model

import com.google.gson.annotations.SerializedName

data class Meta(
    @SerializedName("logist")               val logist: Logist? = null,
    @SerializedName("deliver_logist_id")    val deliverLogistId: String? = null,
    @SerializedName("send_bid_with_nds")    val sendBidWithNds: Boolean? = null,
    @SerializedName("ati_logisticians_id")  val atiLogisticiansId: List<Int>? = null,
    @SerializedName("deliver_cargo_type_id")val deliverCargoTypeId: String? = null
)
