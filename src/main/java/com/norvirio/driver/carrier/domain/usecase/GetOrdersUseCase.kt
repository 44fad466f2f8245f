/*
 * Loads orders and bids concurrently from CarrierRepository and merges them into one DomainOrders,
 * or turns the first failure into an Error result. Both requests must finish before either outcome
 * is chosen.
 */
package com.norvirio.driver.carrier.domain.usecase

import com.norvirio.driver.base.repository.ApiResult
import com.norvirio.driver.carrier.domain.model.DomainOrders
import com.norvirio.driver.carrier.domain.repository.CarrierRepository
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext

class GetOrdersUseCase(private val repository: CarrierRepository) {
    sealed class Result {
        data class Success(val orders: DomainOrders) : Result()
        data class Error(
            val code: String? = null,
            val error: String? = null,
            val data: String? = null
        ) : Result()
    }

    /**
     * Running inside withContext(coroutineContext) gives the two async calls a scope, so the call
     * returns only after both children complete.
     */
    suspend fun execute(): Result = withContext(coroutineContext) {
        val deffResults = listOf(
            async { repository.getOrders() },
            async { repository.getBids() },
        )
        val results = deffResults.awaitAll()

        // Any failure discards both results. List order makes an orders failure win over a bids
        // failure. Because at least one entry is not Success, firstNotNullOf always finds a mapped
        // error here.
        if (results.any { it !is ApiResult.Success })
            return@withContext results.firstNotNullOf {
                when (it) {
                    is ApiResult.GenericError -> Result.Error(
                        code = it.code.toString(),
                        error = it.error?.error,
                        data = it.error?.message
                    )
                    is ApiResult.NetworkError -> Result.Error(data = "Ошибка сети")
                    else -> null
                }

            }

        // Each success value is a list, and the lists are concatenated in order. For example, 2
        // orders and 3 bids give 5 entries, with orders first.
        val ordersResult = DomainOrders(results.mapNotNull { if (it is ApiResult.Success) it.value else null }.flatten())

        return@withContext Result.Success(
            ordersResult
        )
    }
}
