package com.norvirio.driver.carrier.domain.model

/** A vehicle's category (CategoryMapper). */
data class DomainVehicleStatus(
    val isTrailer: Boolean,
    val shortTitle: String,
    val code: String,
    val title: String,
    val id: Int
) {
    /** A car of this category (a tractor unit) can't take an order without a trailer. */
    val isBlocked: Boolean get() = isTrailer
}
