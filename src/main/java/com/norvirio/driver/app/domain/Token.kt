/*
 * Stored access and refresh token pair with an optional expiry, serialized by Gson under the names
 * shown.
 */
package com.norvirio.driver.app.domain

import com.google.gson.annotations.SerializedName

data class Token(
    @SerializedName("accessToken") val accessToken: String,
    @SerializedName("refresh") val refresh: String?,
    @SerializedName("expire") private val expire: Long? = null
) {

    fun bearerHeader() = "Bearer $accessToken"
}
