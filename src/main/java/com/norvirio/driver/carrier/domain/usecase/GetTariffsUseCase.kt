/*
 * Fetches the tariffs through the carrier repository and turns its three-way ApiResult into this
 * use case's own Outcome, so callers never handle network-layer types.
 */
package com.norvirio.driver.carrier.domain.usecase

import com.norvirio.driver.base.repository.ApiResult
import com.norvirio.driver.carrier.domain.model.DomainTariffs
import com.norvirio.driver.carrier.domain.repository.CarrierRepository

class GetTariffsUseCase(private val repository: CarrierRepository) {

    suspend fun execute(): Outcome {
        // The when needs no else because every ApiResult case is matched. A generic error keeps
        // its code as text along with the server's error and message. A network failure fills only
        // data.
        return when (val response = repository.getTariffs()) {
            is ApiResult.Success -> Outcome.SuccessOutcome(response.value)
            is ApiResult.GenericError -> Outcome.ErrorOutcome(response.code.toString(),
                response.error?.error,
                response.error?.message)

            is ApiResult.NetworkError -> Outcome.ErrorOutcome(data = "Ошибка сети")
        }
    }

    sealed class Outcome {

        data class SuccessOutcome(val tariffs: DomainTariffs) : Outcome()

        data class ErrorOutcome(val code: String? = null, val error: String? = null, val data: String? = null) : Outcome()
    }
}
