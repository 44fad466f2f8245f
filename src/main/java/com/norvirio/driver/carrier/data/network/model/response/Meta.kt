/*
 * Carries the meta block of an orders response: pagination plus several logist- and bid-related
 * values, filled by Gson from the named JSON keys. Only pagination has a public getter. The rest
 * are private and show only through equals, hashCode and toString, which all cover the same six
 * fields.
 */
package com.norvirio.driver.carrier.data.network.model.response

import com.norvirio.driver.carrier.domain.model.Logist
import com.google.gson.annotations.SerializedName

class Meta {
    @SerializedName("pagination")
    var pagination: Pagination = Pagination()
        private set
    @SerializedName("logist")
    private var logist: Logist? = null
    @SerializedName("deliver_logist_id")
    private var deliverLogistId: String? = null
    @SerializedName("send_bid_with_nds")
    private var sendBidWithNds: Boolean? = null
    @SerializedName("ati_logisticians_id")
    private var atiLogisticiansId: List<Int>? = null
    @SerializedName("deliver_cargo_type_id")
    private var deliverCargoTypeId: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Meta) return false

        if (pagination != other.pagination) return false
        if (logist != other.logist) return false
        if (deliverLogistId != other.deliverLogistId) return false
        if (sendBidWithNds != other.sendBidWithNds) return false
        if (atiLogisticiansId != other.atiLogisticiansId) return false
        if (deliverCargoTypeId != other.deliverCargoTypeId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = pagination.hashCode()
        // A nullable field adds 0 when null, so two instances with the same nulls hash alike;
        // Boolean? uses its boxed hashCode, not the 1/0 mapping that Offer uses.
        result = 31 * result + (logist?.hashCode() ?: 0)
        result = 31 * result + (deliverLogistId?.hashCode() ?: 0)
        result = 31 * result + (sendBidWithNds?.hashCode() ?: 0)
        result = 31 * result + (atiLogisticiansId?.hashCode() ?: 0)
        result = 31 * result + (deliverCargoTypeId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Meta(pagination=$pagination, logist=$logist, deliverLogistId=$deliverLogistId, sendBidWithNds=$sendBidWithNds, atiLogisticiansId=$atiLogisticiansId, deliverCargoTypeId=$deliverCargoTypeId)"
    }
}
