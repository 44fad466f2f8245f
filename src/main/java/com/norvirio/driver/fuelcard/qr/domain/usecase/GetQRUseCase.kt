/*
 * Converts the repository's ApiResult into the use case's own Result, so callers get either a
 * QrModel or an Error with up to three nullable text fields.
 */
package com.norvirio.driver.fuelcard.qr.domain.usecase

import com.norvirio.driver.base.repository.ApiResult
import com.google.gson.JsonSyntaxException
import com.norvirio.driver.fuelcard.qr.domain.model.QrModel
import com.norvirio.driver.fuelcard.qr.domain.repository.QrRepository

class GetQRUseCase(
    private val repository: QrRepository
) {
    sealed class Result {
        data class Success(val data: QrModel) : Result()
        data class Error(
            val code: String? = null,
            val error: String? = null,
            val data: String? = null
        ): Result()
    }

    suspend operator fun invoke(): Result {
        return when (val codesResponse = repository.getQR()) {
            is ApiResult.Success -> Result.Success(codesResponse.value)
            is ApiResult.GenericError -> {
                val throwable = codesResponse.throwable
                // A JSON parse failure carries no usable server code or body, so it gets an empty
                // code and the same fixed message in both error and data.
                if (throwable is JsonSyntaxException) {
                    Result.Error(
                        code = "",
                        error = "Неверные данные",
                        data = "Неверные данные"
                    )
                } else {
                    // The server error body may be absent, which leaves error and data null while
                    // code is still turned into a string.
                    val error = codesResponse.error
                    Result.Error(
                        code = codesResponse.code.toString(),
                        error = error?.error,
                        data = error?.message
                    )
                }
            }
            // Only data is set here, so code and error keep their null defaults.
            ApiResult.NetworkError -> Result.Error(
                data = "Ошибка сети"
            )
        }
    }
}
