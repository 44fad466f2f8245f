/*
 * Gson-mapped extra service, pairing a title with an integer price.
 */
package com.norvirio.driver.driver.data.network.model

import com.google.gson.annotations.SerializedName

data class AdditionalServicesItem(
    @SerializedName("price") val price: Int,
    @SerializedName("title") val title: String
)
