/*
 * Holds a CarrierRepository and defines Outcome, a sealed result that carries either the
 * DomainTariffs or nullable error details.
 */
package com.norvirio.driver.carrier.domain.usecase

import com.norvirio.driver.carrier.domain.model.DomainTariffs
import com.norvirio.driver.carrier.domain.repository.CarrierRepository

class TariffsResult(val source: CarrierRepository) {

    sealed class Outcome {
        data class SuccessOutcome(val tariffs: DomainTariffs) : Outcome() {
            override fun toString(): String {
                return "Success(tariffs=$tariffs)"
            }
        }

        /**
         * Every field defaults to null, so an ErrorOutcome can be built with no arguments.
         */
        data class ErrorOutcome(
            val code: String? = null,
            val error: String? = null,
            val data: String? = null
        ) : Outcome() {
            override fun toString(): String {
                return "Error(code=$code, error=$error, data=$data)"
            }
        }
    }
}
