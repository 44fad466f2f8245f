/*
 * Gson-mapped place record holding country, city, street, house and string coordinates, with a
 * derived short address for display.
 */
package com.norvirio.driver.driver.data.database.model

import com.google.gson.annotations.SerializedName

data class PlaceEntity(
    @SerializedName("country") val country: String,
    @SerializedName("lng") val lng: String,
    @SerializedName("city") val city: String,
    @SerializedName("street") val street: String,
    @SerializedName("house") val house: String,
    @SerializedName("lat") val lat: String
) {
    /**
     * Recomputed on each read and leaves out country and coordinates, e.g. city "Kazan", street
     * "Lenina", house "5" gives "Kazan, Lenina, 5".
     */
    val address: String
        get() = "$city, $street, $house"
}
