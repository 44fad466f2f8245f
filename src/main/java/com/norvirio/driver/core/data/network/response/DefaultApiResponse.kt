/*
 * Generic reply envelope pairing a status string and numeric code with a typed data payload.
 */
package com.norvirio.driver.core.data.network.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DefaultApiResponse<T>(
    @SerializedName("status")
    val status: String,
    @SerializedName("data")
    val data: T,
    @SerializedName("code")
    val code: Int
)
