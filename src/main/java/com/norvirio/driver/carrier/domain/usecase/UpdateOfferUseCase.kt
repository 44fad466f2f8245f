/*
 * Sends an offer update for an order through CarrierRepository and maps the repository's ApiResult
 * onto the sealed Result2, so callers handle only Success or Error.
 */
package com.norvirio.driver.carrier.domain.usecase

import com.norvirio.driver.base.repository.ApiResult
import com.norvirio.driver.carrier.data.network.model.request.OfferBody
import com.norvirio.driver.carrier.domain.model.DomainOfferResponse
import com.norvirio.driver.carrier.domain.repository.CarrierRepository

class UpdateOfferUseCase(
    private val service: CarrierRepository
) {
     suspend fun execute(request: OfferRequest) : Result2{
         // The order is passed to the repository separately from this body.
         val body = OfferBody(request.driverId, request.carId, request.trailerId, request.fixPrice)
        when(val result = service.updateOffer(request.order, body)){
            is ApiResult.Success -> {
                return Result2.Success(result.value)
            }
            is ApiResult.GenericError -> {
                // The code becomes a string, and error and message stay null when no error body
                // came back.
                return Result2.Error(result.code.toString(),result.error?.error, result.error?.message)
            }
            ApiResult.NetworkError -> {
                // Network failures carry no code, so only data is set, to a fixed message.
                return Result2.Error(data = "Ошибка сети")
            }
        }
    }

    sealed class Result2{
        data class Success(val data : DomainOfferResponse) : Result2()
        data class Error(val code : String? = null, val error : String? = null, val data : String? = null) : Result2()
    }
}
