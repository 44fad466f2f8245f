/*
 * Sends a driver's offer on an order. The OfferRequest is split into the order id and an OfferBody
 * holding the driver, car, trailer and fixed-price flag. The repository's ApiResult is then mapped
 * into Result2.
 */
package com.norvirio.driver.carrier.domain.usecase

import com.norvirio.driver.base.repository.ApiResult
import com.norvirio.driver.carrier.data.network.model.request.OfferBody
import com.norvirio.driver.carrier.domain.model.DomainOfferResponse
import com.norvirio.driver.carrier.domain.repository.CarrierRepository

class MakeOfferUseCase(
    private val repository: CarrierRepository
) {

    sealed class Result2 {

        data class Success(val data: DomainOfferResponse) : Result2()

        /**
         * Every field defaults to null. A network failure therefore yields an Error with only data
         * set, and a generic error without a body carries just the code.
         */
        data class Error(val code: String? = null, val error: String? = null, val data: String? = null) : Result2()
    }

    suspend fun execute(order: OfferRequest): Result2 {
        // order.order is sent in its toString form whatever its type. For example, 42 becomes
        // "42". fixPrice maps to isFixPrice.
        return when (val response = repository.makeOffer(
            id = order.order.toString(),
            offerBody = OfferBody(
                driverId = order.driverId,
                carId = order.carId,
                trailerId = order.trailerId,
                isFixPrice = order.fixPrice,
            )
        )) {
            is ApiResult.Success -> Result2.Success(response.value)
            is ApiResult.GenericError -> Result2.Error(response.code.toString(),
                response.error?.error,
                response.error?.message)
            is ApiResult.NetworkError -> Result2.Error(data = "Ошибка сети")
        }
    }

}
