/*
 * Wraps a nullable list of option strings read from the options key.
 */
package com.norvirio.driver.carrier.domain.model

import com.google.gson.annotations.SerializedName

data class Carrier(
    @SerializedName("options")
    val options: List<String>?= null
)
