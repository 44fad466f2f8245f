/*
 * Calls the location repository with the primary access token and the device id, then maps the
 * ApiResult to Success or ErrorResult. Without a non-empty primary token it returns a fixed error
 * early, so no request is made in that case.
 */
package com.norvirio.driver.core.domain.usecase

import com.norvirio.driver.base.repository.ApiResult
import com.norvirio.driver.core.domain.repository.LocationRepository
import storage.TokenStorage

//------------------------------------------------------------------------------
class SendLocationUseCase(private val repository: LocationRepository, private val session: TokenStorage) {

    //--------------------------------------------------------------------------
    suspend fun execute(): Result {
        val token = session.primaryToken()?.accessToken

        // A null token and an empty token both end here, with code 999 and error no_token, before
        // the repository is reached.
        if (token.isNullOrEmpty())
            return Result.ErrorResult("999", "no_token", "user not loggined")

        // execute request
       return when(val result = repository.sendLocation(
            session.primaryToken()?.accessToken ?: "",
            session.deviceId())
       ) {
            is ApiResult.Success -> Result.Success
            is ApiResult.NetworkError -> Result.ErrorResult(null, null, "Ошибка сети")
            is ApiResult.GenericError -> Result.ErrorResult(
                result.code.toString(),
                result.error?.error,
                result.error?.message
            )
            // A null result from the repository is reported like a network error, with only data
            // set.
            null -> Result.ErrorResult(null, null, "Ошибка сети")
        }
    }
    //--------------------------------------------------------------------------
    sealed class Result {
        object Success : Result()
        /**
         * Network failures fill only data. Server errors fill code from the numeric code, plus the
         * error body's fields.
         */
        data class ErrorResult(
            val code: String? = null,
            val error: String? = null,
            val data: String? = null
        ) : Result()
    }
}
