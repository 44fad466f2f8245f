/*
 * Address parts and coordinates are all non-null strings; getShortAddress joins three of them.
 */
package com.norvirio.driver.carrier.domain.model

data class Place(
    val country: String,
    val lng: String,
    val city: String,
    val street: String,
    val contactPhone: String,
    val house: String,
    val lat: String
) {
    /**
     * Omits country, coordinates and phone. Empty parts still keep their separating commas.
     */
    fun getShortAddress(): String {
        // City "C", street "" and house "5" give "C, , 5".
        return "$city, $street, $house"
    }
}
