/*
 * Fetches a bidding by id and turns each ApiResult case into a BiddingResult, so callers handle
 * only Success or Error.
 */
package com.norvirio.driver.carrier.domain.usecase

import com.norvirio.driver.base.repository.ApiResult
import com.norvirio.driver.carrier.domain.model.DomainBidding
import com.norvirio.driver.carrier.domain.repository.CarrierRepository

class GetBiddingUseCase(private val repository: CarrierRepository) {

    suspend fun getBidding(id: String): BiddingResult {
        val result = repository.getBidding(id)
        return when (result) {
            is ApiResult.Success -> BiddingResult.Success(result.value)
            is ApiResult.GenericError -> BiddingResult.Error(
                code = result.code.toString(),
                error = result.error?.error,
                data = result.error?.message
            )
            // A network failure has no code or error body, so only data is set, to a fixed
            // message.
            ApiResult.NetworkError -> BiddingResult.Error(data = "Ошибка сети")
        }
    }

    sealed class BiddingResult {
        data class Success(val bidding: DomainBidding) : BiddingResult()
        /**
         * For a generic error, code holds the numeric code as text, and error and data are null
         * when no error body came back.
         */
        data class Error(val code: String? = null, val error: String? = null, val data: String? = null) : BiddingResult()
    }
}
