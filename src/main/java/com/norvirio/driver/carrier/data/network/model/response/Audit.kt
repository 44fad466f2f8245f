/*
 * Gson model of one audit entry: a title plus a Status whose constants are matched to lowercase
 * wire strings.
 */
package com.norvirio.driver.carrier.data.network.model.response

import com.norvirio.driver.base.mapper.Mapped
import com.google.gson.annotations.SerializedName

data class Audit(

    @field:SerializedName("title")
    val title: String,

    @field:SerializedName("status")
    val status: Status
) : Mapped {

    /**
     * Gson matches each constant by its SerializedName string rather than its name, so
     * "approved_cession" arrives as APPROVED_VIA_DU and "approved_delivercash" as
     * APPROVED_DELIVER_CASH; a string not listed here is read by Gson as null.
     */
    enum class Status : Mapped {
        @SerializedName("approved")
        APPROVED,

        @SerializedName("to_review")
        TO_REVIEW,

        @SerializedName("not_audited")
        NOT_AUDITED,

        @SerializedName("refused")
        REFUSED,

        @SerializedName("approved_delivercash")
        APPROVED_DELIVER_CASH,

        @SerializedName("approved_for_one_order")
        STATE_APPROVED_FOR_ONE_ORDER,

        @SerializedName("approved_cession")
        APPROVED_VIA_DU
    }
}
