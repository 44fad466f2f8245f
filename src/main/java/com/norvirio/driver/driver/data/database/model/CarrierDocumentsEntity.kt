/*
 * One carrier document for Gson, where the JSON key approvedStatus fills the status field as a
 * DocumentsApprovedStatusEntity.
 */
package com.norvirio.driver.driver.data.database.model

import com.google.gson.annotations.SerializedName

data class CarrierDocumentsEntity(

    @SerializedName("id")
    val id: Long,

    @SerializedName("type")
    val type: String,

    @SerializedName("approvedStatus")
    val status: DocumentsApprovedStatusEntity,
)
