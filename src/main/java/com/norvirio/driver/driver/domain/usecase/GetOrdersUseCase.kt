/*
 * Fetches the driver's orders and reduces the repository's three outcomes to two: a success with
 * the orders and their source, or an error made of up to three strings.
 */
package com.norvirio.driver.driver.domain.usecase

import com.norvirio.driver.base.repository.ApiResult
import com.norvirio.driver.base.repository.DataSource
import com.norvirio.driver.driver.domain.model.OrderPresentation
import com.norvirio.driver.driver.domain.repository.DatabaseRepository

class GetOrdersUseCase(private val api: DatabaseRepository) {
    suspend fun execute(token: String): OrdersResult {
        // The "Bearer " prefix is added here, so callers pass the raw token.
        val orders = api.getOrders("Bearer $token")
        return when (orders) {
            is ApiResult.Success -> OrdersResult.Success(orders.value, orders.source)
            is ApiResult.GenericError -> {
                // The code is turned into text, so 401 becomes "401"; with no error body, error
                // and data are both null.
                OrdersResult.Error(
                    code = orders.code.toString(),
                    error = orders.error?.error,
                    data = orders.error?.message
                )
            }
            // Only data holds the fixed message here, while code and error stay null.
            ApiResult.NetworkError -> {
                OrdersResult.Error(
                    data = "Ошибка сети"
                )
            }
        }
    }

    /**
     * The caller matches on these two cases only, and never sees ApiResult itself.
     */
    sealed class OrdersResult {
        /**
         * source is passed through unchanged from ApiResult.Success alongside the orders.
         */
        data class Success(val orders: List<OrderPresentation>, val source: DataSource): OrdersResult()
        /**
         * Every field defaults to null. A network failure fills only data, and a server error
         * always fills code.
         */
        data class Error(
            val code: String? = null,
            val error: String? = null,
            val data: String? = null
        ): OrdersResult()
    }
}
