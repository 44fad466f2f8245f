/*
 * Retrofit declaration for fetching fuel card data, wrapped in DefaultApiResponse.
 */
package com.norvirio.driver.core.data.network.service

import retrofit2.http.GET
import retrofit2.http.Header

import com.norvirio.driver.core.data.network.response.CardResponse
import com.norvirio.driver.core.data.network.response.DefaultApiResponse

interface CardRetrofitService {

    /**
     * The "./" path resolves against the Retrofit base URL, and the Authorization value is sent
     * exactly as passed.
     */
    @GET("./fuel/drivers")
    suspend fun getCard(@Header("Authorization") bearer: String): DefaultApiResponse<CardResponse>
}
