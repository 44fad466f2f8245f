package com.norvirio.driver.carrier.domain.usecase

data class OfferRequest(
    val loadId: Int,
    val driverId: Int,
    val carId: Int,
    val trailerId: Int?,
    val isFixed: Int,
    val isUpdate: Boolean,
) {
    /**
     * loadId and isFixed print as order and isFixPrice, and trailerId may print as null.
     */
    override fun toString(): String {
        return "OfferUseCaseRequest(order=$loadId, driverId=$driverId, carId=$carId, trailerId=$trailerId," +
                " isFixPrice=$isFixed, isUpdate=$isUpdate)"
    }
}
