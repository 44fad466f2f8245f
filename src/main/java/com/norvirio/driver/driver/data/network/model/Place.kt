/*
 * Holds a loading or unloading location as Gson decodes it, keeping the coordinates as strings.
 */
package com.norvirio.driver.driver.data.network.model

import com.google.gson.annotations.SerializedName

data class Place(
    @SerializedName("country")
    val country: String,
    @SerializedName("lng")
    val lng: String,
    @SerializedName("city")
    val city : String,
    @SerializedName("street")
    val street : String,
    @SerializedName("contactPhone")
    val contactPhone : String,
    @SerializedName("house")
    val house : String,
    @SerializedName("lat")
    val lat : String
) {
    /**
     * Joins city, street and house with ", " and leaves out country, e.g. "Lyon, Main St, 4".
     */
    fun getAddress() = "$city, $street, $house"
}
