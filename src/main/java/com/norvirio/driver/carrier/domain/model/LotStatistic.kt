/*
 * Holds a count for a from, to and vehicle type triple. Every field has an empty or zero default,
 * so the no-argument constructor works.
 */
package com.norvirio.driver.carrier.domain.model

data class LotStatistic(
    val from: String = "",
    val to: String = "",
    val vehicleType: String = "",
    val count: Int = 0
)
