/*
 * Gson-mapped reply with a status string, an integer code and an optional string-to-string data
 * map.
 */
package com.norvirio.driver.core.data.network.response

import com.google.gson.annotations.SerializedName

data class DefaultResponse(
    @SerializedName("status")
    val status: String,
    @SerializedName("data")
    val data: Map<String, String>? = null,
    @SerializedName("code")
    val code: Int
)
