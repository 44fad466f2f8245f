/*
 * Top-level document list response: a numeric code, a status string and the Data payload.
 */
package com.norvirio.driver.driver.data.network.model

import com.google.gson.annotations.SerializedName

data class DocumentsJson(
    @SerializedName("code") val code: Int,
    @SerializedName("data") val data: Data,
    @SerializedName("status") val status: String
)
