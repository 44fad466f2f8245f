/*
 * Posts a problem report for one order to driver/problem as a JSON body and returns the server's
 * default response.
 */
package com.norvirio.driver.driver.data.network.service

import com.norvirio.driver.core.data.network.response.DefaultResponse
import com.norvirio.driver.driver.data.network.request.ProblemRequestBody
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface ProblemRetrofitService {

    @POST("./driver/problem")
    suspend fun sendProblemMessageAsync(@Header("Authorization") TOKEN: String, @Body problemRequestBody: ProblemRequestBody): DefaultResponse
}
