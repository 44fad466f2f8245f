/*
 * Review states of documents as Gson reads them, each carrying optional Russian text for display.
 */
package com.norvirio.driver.driver.data.network.model

import com.google.gson.annotations.SerializedName

enum class DocumentsApprovedStatus  private constructor(val textStatus: String?) {
    /**
     * The JSON string "null" maps here and has no text; a literal JSON null leaves the status
     * field null instead.
     */
    @SerializedName("null")
    UNKNOWN(null),

    @SerializedName("approved")
    APPROVED("Документы получены"),


    @SerializedName("rejected")
    REJECTED("Документы не приняты"),


    @SerializedName("checking")
    CHECKING("Документы проверяются");
}
