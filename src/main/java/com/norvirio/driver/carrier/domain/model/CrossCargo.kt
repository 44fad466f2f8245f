package com.norvirio.driver.carrier.domain.model

/** The cargo a driver or vehicle is busy with (CrossCargoMapper). */
data class CrossCargo(
    val id: Int,
    val status: String
)
