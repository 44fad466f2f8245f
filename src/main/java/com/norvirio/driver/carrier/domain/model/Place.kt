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
        return "$city, $street, $house"
    }

    override fun toString(): String {
        return "Place(country=$country, lng=$lng, city=$city, street=$street, contactPhone=$contactPhone, house=$house, lat=$lat)"
    }
}
