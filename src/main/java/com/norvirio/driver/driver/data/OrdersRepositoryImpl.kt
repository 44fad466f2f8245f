/*
 * Loads the order list from the network, replaces the local order table with it, and falls back to
 * the cached table when the request fails. A successful fetch deletes all stored orders, inserts
 * the new ones and reads them back, so the returned list always comes from the database. On either
 * error type, the cached rows are returned marked OFFLINE. If the cache is empty, the error itself
 * is passed on instead.
 */
package com.norvirio.driver.driver.data

import app.data.converter.OrderListMapper
import com.norvirio.driver.driver.data.database.dao.OrderDao
import order.toEntity
import com.norvirio.driver.base.repository.ApiCallHelpers
import com.norvirio.driver.base.repository.ApiResult
import com.norvirio.driver.base.repository.DataSource
import com.norvirio.driver.driver.data.network.response.GetOrdersResponse
import com.norvirio.driver.driver.data.network.service.OrderRetrofitService
import com.norvirio.driver.driver.domain.model.OrderPresentation
import com.norvirio.driver.driver.domain.repository.DatabaseRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class OrdersRepositoryImpl(
    private val orderService: OrderRetrofitService,
    private val localDataSource: OrderDao,
    private val mapper: OrderListMapper<OrderPresentation>
) : DatabaseRepository {

    private val dispatcher: CoroutineDispatcher = Dispatchers.IO

    override suspend fun getOrders(accessToken: String): ApiResult<List<OrderPresentation>> {
        // Full load: no update timestamp is sent
        val updatedFrom: String? = null
        val result = ApiCallHelpers.SafeCallRunner.safeApiCall(dispatcher) {
            // Because updatedFrom is null, isNullOrEmpty is true, so the flag argument passed here
            // is always 0.
            orderService.getOrdersAsync(accessToken, updatedFrom, if (!updatedFrom.isNullOrEmpty()) 1 else 0)
        }

        return when (result) {
            is ApiResult.Success<GetOrdersResponse> -> {

                val orders = result.value.data.results.map {
                    it.toEntity()
                }

                // Rows are deleted before the insert, so orders missing from the server response
                // do not remain in the cache.
                localDataSource.deleteAll()
                localDataSource.insertAll(orders)
                // Calling reversed after sortedWith returns the rows in the opposite of the
                // comparator's order.
                ApiResult.Success(mapper.map(localDataSource.getAll().sortedWith(OrderLoadingDateComparator<Any>()).reversed()))
            }

            is ApiResult.NetworkError -> {
                val ordersList =
                    mapper.map(localDataSource.getAll()
                        .sortedWith(OrderLoadingDateComparatorB<Any>()).reversed())

                // An empty cache turns the result back into the original NetworkError, so callers
                // never receive an empty OFFLINE success.
                if (ordersList.isEmpty()) result
                else ApiResult.Success(ordersList, DataSource.OFFLINE)
            }

            is ApiResult.GenericError -> {
                val ordersList =
                    mapper.map(localDataSource.getAll()
                        .sortedWith(OrderLoadingDateComparatorC<Any>()).reversed())

                if (ordersList.isNotEmpty()) ApiResult.Success(ordersList, DataSource.OFFLINE)
                else result
            }
        }
    }

    override suspend fun clearAllOrders(): ApiResult<Unit> {
        // This clears only the local table, but it goes through safeApiCall so that callers get an
        // ApiResult like the other methods.
        return ApiCallHelpers.SafeCallRunner.safeApiCall(dispatcher) { localDataSource.deleteAll() }
    }

}
