/*
 * Sends an SMS code for the given phone through the auth repository. It wraps the outcome in its
 * own nested result type instead of Result2, so callers must handle both SendCodeResult cases.
 */
package com.norvirio.driver.login.domain.usecase

import auth.AuthRepository
import com.norvirio.driver.base.repository.ApiResult
import com.norvirio.driver.login.data.network.response.SmsResponse

class SendCodeUseCase(
    private val repository: AuthRepository
) {
    /**
     * Success carries the SmsResponse. Error holds three optional strings whose meaning depends on
     * which failure built it.
     */
    sealed class SendCodeResult {
        data class Success(val data: SmsResponse) : SendCodeResult()
        data class Error(
            val code: String? = null,
            val error: String? = null,
            val data: String? = null
        ) : SendCodeResult()
    }

    suspend fun execute(phone: String): SendCodeResult {
        return when (val result = repository.sendSMS(phone)) {
            is ApiResult.Success -> SendCodeResult.Success(result.value)
            is ApiResult.GenericError -> {
                val errorResponse = result.error
                SendCodeResult.Error(
                    code = result.code.toString(),
                    error = errorResponse?.error,
                    data = errorResponse?.message,
                )
            }

            // For a network failure the fixed user-facing message is put in code, and error and
            // data stay null.
            ApiResult.NetworkError -> {
                SendCodeResult.Error(
                    code = "Ошибка сети. Попробуйте позже",
                )
            }
        }
    }
}
