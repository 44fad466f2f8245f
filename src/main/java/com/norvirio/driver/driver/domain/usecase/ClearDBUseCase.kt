/*
 * Clears all stored orders through the database repository and maps the ApiResult to Result2.
 * Success becomes Success, and a generic error becomes Error with its code, error and message. A
 * network error becomes Error with only a fixed message.
 */
package com.norvirio.driver.driver.domain.usecase

import com.norvirio.driver.base.repository.ApiResult
import com.norvirio.driver.driver.domain.repository.DatabaseRepository

class ClearDBUseCase(
    private val repository: DatabaseRepository
) {
    suspend fun execute(): Result2 {
        return when (val result = repository.clearAllOrders()) {
            is ApiResult.Success -> Result2.Success
            is ApiResult.GenericError -> Result2.Error(
                code = result.code.toString(),
                error = result.error?.error,
                data = result.error?.message
            )

            is ApiResult.NetworkError -> Result2.Error(
                data = "Ошибка сети"
            )
        }
    }


    /**
     * Error's fields default to null, so the network case leaves code and error unset.
     */
    sealed class Result2 {
        object Success : Result2()
        data class Error(
            val code: String? = null,
            val error: String? = null,
            val data: String? = null
        ) : Result2()
    }
}
