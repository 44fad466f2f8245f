/*
 * Gson-mapped shipping description with nullable load, unload and general type strings, each
 * defaulting to null.
 */
package com.norvirio.driver.carrier.domain.model

import com.google.gson.annotations.SerializedName

data class Shipping(
    @SerializedName("load_type")   val loadType: String? = null,
    @SerializedName("type")        val type: String? = null,
    @SerializedName("unload_type") val unloadType: String? = null
)
