/*
 * Holds one recorded position; the SerializedName annotations give the JSON keys Gson uses.
 */
package com.norvirio.driver.core.data.database.model

import com.google.gson.annotations.SerializedName
import java.util.Date

data class LocationEntity (
    @SerializedName("lat")
    val latitude: Double,
    @SerializedName("lon")
    val longitude: Double,
    @SerializedName("date")
    val data: Date,
)
