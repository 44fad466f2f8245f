/*
 * Registers the stored push token with the backend once for each role name, pairing it with the
 * access token that matches that role. The outcomes are folded into a single SendResult.
 */
package com.norvirio.driver.core.domain.usecase

import com.norvirio.driver.base.repository.ApiResult
import com.norvirio.driver.core.domain.repository.UserRepository
import storage.TokenStorage

//------------------------------------------------------------------------------
class SendFcmTokenUseCase(
    private val repository: UserRepository,
    private val session: TokenStorage
) {
    suspend fun sendTokens(roles: Set<String>): SendResult {
        // send the token for every role one after another; the first error, if any, is the result
        val result = roles.map { role ->
            val token = when (role) {
                "driver" -> session.primaryToken()?.accessToken ?: ""
                "carrier" -> session.secondaryToken()?.accessToken ?: ""
                else -> ""
            }

            // A missing push token is sent as an empty string and does not stop the call.
            val result = repository.sendFcmToken(token, session.fcmToken() ?: "")

            // return SendResult
            when (result) {
                is ApiResult.Success -> SendResult.Success
                is ApiResult.NetworkError -> SendResult.Error(data = "Ошибка сети")
                is ApiResult.GenericError -> SendResult.Error(
                    result.code.toString(),
                    result.error?.error,
                    result.error?.message
                )
                // A null result from the repository is reported like a network error, with only
                // data set.
                null -> SendResult.Error(data = "Ошибка сети")
            }
        }
            .find { it is SendResult.Error }

        // An empty role set makes no request at all and returns Success.
        return result ?: SendResult.Success
    }

    //--------------------------------------------------------------------------
    sealed class SendResult {
        object Success : SendResult()
        data class Error(
            val code: String? = null,
            val error: String? = null,
            val data: String? = null
        ) : SendResult()
    }
}
