/*
 * Sends the problem report with a Bearer-prefixed token and reduces the reply to success or an
 * error message.
 */
package com.norvirio.driver.driver.domain.usecase

import com.norvirio.driver.base.repository.ApiResult
import com.norvirio.driver.driver.domain.repository.ProblemRepository

/** Tells the operator that the driver has a problem with an order. */
class ProblemUseCase(private val repository: ProblemRepository) {
    /**
     * The body of a successful reply is not inspected, so any successful call counts.
     */
    suspend fun execute(token: String, orderId: Long): Result =
        when (val result = repository.sendProblemMessage("Bearer $token", orderId)) {
            is ApiResult.Success -> Result.Success
            is ApiResult.GenericError -> Result.Error(result.error?.message)
            ApiResult.NetworkError -> Result.Error("Ошибка сети")
        }

    sealed class Result {
        /**
         * This is an object because success carries no data.
         */
        object Success : Result()
        data class Error(val message: String?) : Result()
    }
}
