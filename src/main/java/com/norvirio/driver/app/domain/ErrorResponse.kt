/*
 * Gson model of an error body with code, error and message fields. The companion holds one shared
 * Gson instance built with default settings.
 */
package com.norvirio.driver.app.domain

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName

data class ErrorResponse(
    @SerializedName("code") val code: Int,
    @SerializedName("error") val error: String,
    @SerializedName("message") val message: String
) {
    companion object {
        val gson: Gson = GsonBuilder().create()
    }
}
