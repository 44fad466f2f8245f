/*
 * Sends the locations held by the repository to the server with the stored access token and device
 * id, then reduces the ApiResult to this class's own Result. Each attempt, and any abort for a
 * missing token, is logged to Crashlytics, and no request is made without a token.
 */
package com.norvirio.driver.core.domain.usecase

import com.norvirio.driver.base.repository.ApiResult
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.norvirio.driver.core.domain.repository.LocationRepository
import storage.TokenStorage

class SendLocationWithDbUseCase(
    private val repository : LocationRepository,
    private val session: TokenStorage
) {

    sealed class Result {
        data class Error(val code: String? = null, val error: String? = null, val data: String? = null) :
            Result()
        object Success : Result()
    }

    suspend fun execute() : Result {
        FirebaseCrashlytics.getInstance().log("SendLocationUCase: try to send coordinates")
        // isNullOrEmpty covers a missing token object, a null access token and an empty string
        // alike.
        if (session.getToken()?.accessToken.isNullOrEmpty()) {
            FirebaseCrashlytics.getInstance().log("SendLocationUCase: abort cause no token")
            return Result.Error("999", "no_token", "user not loggined")
        }
        val accessToken = session.getToken()?.accessToken ?: ""
        // The stored locations go out under this install's device id; the table is cleared on success.
        return when (val response = repository.sendLocationFromDb(accessToken, session.deviceId())) {
            is ApiResult.Success -> Result.Success
            is ApiResult.GenericError -> Result.Error(
                code = "${response.code}",
                error = response.error?.error,
                data = response.error?.message
            )
            is ApiResult.NetworkError, null -> {
                // A null response is treated like NetworkError, giving an Error with only data
                // set.
                Result.Error(null, null, "Ошибка сети")
            }
        }
    }

}
