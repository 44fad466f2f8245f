/*
 * Holds a vehicle's capacity, identity, display titles and whether it has a trailer.
 */
package com.norvirio.driver.carrier.domain.model

data class Vehicle(
    val volume: Int,
    val pallets: Int,
    val weight: Int,
    val id: String,
    val shortTitle: String,
    val title: String,
    val hasTrailer: Boolean
)
