/*
 * Maps a document's JSON approval status onto an enum with display text. The JSON string "null"
 * becomes UNKNOWN, which carries no text.
 */
package com.norvirio.driver.driver.data.database.model

import com.google.gson.annotations.SerializedName

enum class DocumentsApprovedStatusEntity(val textStatus: String?) {
    @SerializedName("null")
    UNKNOWN(null),

    @SerializedName("approved")
    APPROVED("Документы одобрены"),

    @SerializedName("rejected")
    REJECTED("Документы не одобрены"),

    @SerializedName("checking")
    CHECKING("Документы проверяются"),
}
