/*
 * Enum that Gson reads from a document approval status string, each constant carrying Russian
 * display text or null.
 */
package com.norvirio.driver.carrier.data.network.model.response

import com.norvirio.driver.base.mapper.Mapped
import com.google.gson.annotations.SerializedName

enum class DocumentsApprovedStatus constructor(val textStatus: String?) : Mapped {
    /**
     * Only the JSON string "null" maps here; a JSON null literal still decodes to a null field.
     */
    @SerializedName("null")
    UNKNOWN(null),

    @SerializedName("approved")
    APPROVED("Документы получены"),

    @SerializedName("rejected")
    REJECTED("Документы не приняты"),

    @SerializedName("checking")
    CHECKING("Документы проверяются")
}
