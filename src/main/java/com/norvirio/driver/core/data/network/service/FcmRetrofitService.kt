/*
 * Retrofit call that registers a push-messaging token with the backend through a form-encoded
 * POST.
 */
package com.norvirio.driver.core.data.network.service

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST

import com.norvirio.driver.core.data.network.response.DefaultResponse

interface FcmRetrofitService {

    @FormUrlEncoded
    @POST("./user/push/assign")
    suspend fun sendFcmTokenAsync(
        @Header("Authorization") bearer: String,
        @Field("fcm_token") token: String
    ): DefaultResponse
}
