/*
 * Fetches orders, optionally limited by updated_from, which Retrofit omits when null, with
 * with_trashed sent as an integer flag.
 */
package com.norvirio.driver.driver.data.network.service

import com.norvirio.driver.driver.data.network.response.GetOrdersResponse
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

interface OrderRetrofitService {

    @GET("./orders")
    suspend fun getOrdersAsync(@Header("Authorization") TOKEN: String, @Query("updated_from") updatedFrom: String?, @Query("with_trashed") trashed: Int): GetOrdersResponse
}
