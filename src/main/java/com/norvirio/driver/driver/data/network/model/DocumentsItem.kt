/*
 * Gson-mapped metadata for one stored document: owning company, file name, extension, MIME type,
 * type, id and download id, all kept as strings.
 */
package com.norvirio.driver.driver.data.network.model

import com.google.gson.annotations.SerializedName

data class DocumentsItem(
    @SerializedName("companyId") val companyId: String,
    @SerializedName("extension") val extension: String,
    @SerializedName("mime") val mime: String,
    @SerializedName("name") val name: String,
    @SerializedName("downloadId") val downloadId: String,
    @SerializedName("id") val id: String,
    @SerializedName("type") val type: String
)
