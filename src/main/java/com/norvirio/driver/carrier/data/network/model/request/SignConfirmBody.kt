/*
 * Gson request body carrying the single required code for a confirmation.
 */
package com.norvirio.driver.carrier.data.network.model.request

import com.google.gson.annotations.SerializedName

data class SignConfirmBody(
    @SerializedName("code") private val code: String
)
