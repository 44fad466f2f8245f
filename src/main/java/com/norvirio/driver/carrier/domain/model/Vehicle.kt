package com.norvirio.driver.carrier.domain.model

data class Vehicle(
    val volume: Int,
    val pallets: Int,
    val weight: Int,
    val id: String,
    val shortTitle: String,
    val title: String,
    val hasTrailer: Boolean
) {
    /**
     * Prints the name Vehicle, not Vehicle2, listing every field including hasTrailer.
     */
    override fun toString(): String =
        "Vehicle(volume=$volume, pallets=$pallets, weight=$weight, id=$id, shortTitle=$shortTitle" +
                ", title=$title, hasTrailer=$hasTrailer)"
}
