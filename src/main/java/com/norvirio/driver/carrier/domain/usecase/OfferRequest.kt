/*
 * Holds an immutable set of offer parameters, and only trailerId may be null.
 */
package com.norvirio.driver.carrier.domain.usecase

data class OfferRequest(
    val order: Int,
    val driverId: Int,
    val carId: Int,
    val trailerId: Int?,
    val fixPrice: Int,
    val update: Boolean,
) {
    /**
     * fixPrice and update are printed as isFixPrice and isUpdate.
     */
    override fun toString(): String {
        return "OfferUseCaseRequest(order=$order, driverId=$driverId, carId=$carId, trailerId=$trailerId," +
                " isFixPrice=$fixPrice, isUpdate=$update)"
    }
}
