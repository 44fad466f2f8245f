/*
 * Exchanges filial, option and token for a TokenResponse via the auth repository, turning each
 * ApiResult case into the nested Result2 with the token or error details.
 */
package com.norvirio.driver.login.domain.usecase

import auth.AuthRepository
import com.norvirio.driver.app.domain.TokenResponse
import com.norvirio.driver.base.repository.ApiResult

class CheckCodeUseCase(private val repository: AuthRepository) {

    suspend fun execute(
        filial: String,
        option: String,
        token: String,
    ): Result2 {
        val result = repository.getToken(filial, option, token)

        // Network errors carry no code and a fixed message; generic errors keep the code as text,
        // with a fixed message if the error body has none.
        return when (result) {
            is ApiResult.Success -> Result2.Success(result.value)
            is ApiResult.NetworkError -> Result2.Error(code = null, error = null, data = "Ошибка сети. повторите позднее")
            is ApiResult.GenericError -> Result2.Error(
                code = "${result.code}",
                error = result.error?.error,
                data = result.error?.message ?: "Неизвестная ошибка"
            )
        }
    }

    sealed class Result2 {
        data class Success(val token: TokenResponse) : Result2()
        data class Error(val code: String?, val error: String?, val data: String)  : Result2()
    }
}
