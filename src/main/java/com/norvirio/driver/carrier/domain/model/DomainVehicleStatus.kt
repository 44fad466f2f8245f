package com.norvirio.driver.carrier.domain.model

/** A vehicle's category (CategoryMapper). */
data class DomainVehicleStatus(
    val isTrailer: Boolean,
    val shortTitle: String,
    val code: String,
    val title: String,
    val id: Int
)
