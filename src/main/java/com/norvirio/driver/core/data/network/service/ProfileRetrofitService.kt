/*
 * Retrofit call fetching the user profile for a given Authorization header.
 */
package com.norvirio.driver.core.data.network.service

import retrofit2.http.GET
import retrofit2.http.Header

import com.norvirio.driver.core.data.network.response.DefaultApiResponse
import com.norvirio.driver.core.data.network.response.Profile

interface ProfileRetrofitService {

    /**
     * The header value is sent as passed, so any scheme prefix must already be included.
     */
    @GET("./user/profile")
    suspend fun getProfile(@Header("Authorization") bearer: String): DefaultApiResponse<Profile>
}
