/*
 * Two suspend calls in ApiResult: one fetches orders as presentation models for a token, the other
 * clears every stored order.
 */
package com.norvirio.driver.driver.domain.repository

import com.norvirio.driver.base.repository.ApiResult
import com.norvirio.driver.driver.domain.model.OrderPresentation

/** The driver's orders: from the server, kept in Room for offline use. */
interface DatabaseRepository {
    suspend fun getOrders(accessToken: String): ApiResult<List<OrderPresentation>>
    suspend fun clearAllOrders(): ApiResult<Unit>
}
