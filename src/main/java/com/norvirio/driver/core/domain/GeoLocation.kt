/*
 * Holds a position as three text fields, which Gson reads and writes under the keys lat, lon and
 * date.
 */
package com.norvirio.driver.core.domain

import com.google.gson.annotations.SerializedName

data class GeoLocation(
    @SerializedName("lat")
    val latitude: String,
    @SerializedName("lon")
    val longitude: String,
    @SerializedName("date")
    val data: String
)
