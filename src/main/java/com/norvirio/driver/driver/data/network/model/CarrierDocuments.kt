/*
 * Gson-mapped carrier document reference whose JSON "approvedStatus" is read into the nullable
 * status property.
 */
package com.norvirio.driver.driver.data.network.model

import com.google.gson.annotations.SerializedName

data class CarrierDocuments(
    @SerializedName("id") val id: Long,
    @SerializedName("type") val type: String,
    @SerializedName("approvedStatus") val status: DocumentsApprovedStatus?
)
