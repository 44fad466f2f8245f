package com.norvirio.driver.core.domain.usecase

import location.LocationRepository
import storage.TokenStorage

class SendLocationUseCase(
    private val repository : LocationRepository,
    private val session: TokenStorage) {

    /**
     * This has the same shape as SendLocationWithDbUseCase.Result, but it is a separate type, so
     * values from one are not values of the other.
     */
    sealed class Result {
        data class Error(val code: String? = null, val error: String? = null, val data: String? = null) :
            Result()
        object Success : Result()
    }
}
