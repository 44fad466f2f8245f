/*
 * Declares the Retrofit calls for phone-based login: one asks the server to text a code to a phone
 * number, and the other sends that number and code to get a token. Both send form-encoded fields,
 * and as suspend functions they return the parsed body or throw on failure.
 */
package com.norvirio.driver.login.data.network.service

import com.norvirio.driver.app.domain.TokenResponse
import com.norvirio.driver.login.data.network.response.SmsResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface LoginRetrofitService {

    /**
     * The leading ./ makes this path relative, so it is added to whatever path the base URL
     * already has.
     */
    @FormUrlEncoded
    @POST("./auth/token")
    suspend fun getToken(
        @Field("phone_number") phoneNumber: String,
        @Field("sms_code") smsCode: String,
        @Field("grant_type") type: String,
        @Field("scope") scope: String,
        @Field("phone_code") phoneCode: String,
        @Field("client_id") clientId: String,
        @Field("client_secret") clientSecret: String,
        @Field("role") role: String
    ): TokenResponse


    /**
     * A path starting with / is absolute, so it replaces the base URL's path instead of adding to
     * it, unlike the ./ paths elsewhere.
     */
    @FormUrlEncoded
    @POST("/api/v1.1/auth/sms/send/login/code")
    suspend fun sendSMS(
        @Field("phone_number") phoneNumber: String,
        @Field("phone_code") phoneCode: String
    ): SmsResponse



}
