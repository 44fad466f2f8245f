/*
 * Describes the Retrofit calls behind registration: looking up and checking an inn value, sending
 * and checking codes by phone and by email, and a final register request that returns a token.
 * Every response comes wrapped in DefaultApiResponse, and the code calls carry nothing more than
 * List<Unit>. Each call stands alone, and the interface keeps no state between calls.
 */
package com.norvirio.driver.login.data.network.service

import com.norvirio.driver.app.domain.TokenResponse
import com.norvirio.driver.core.data.network.response.DefaultApiResponse
import com.norvirio.driver.login.data.network.request.RegistrationBody
import com.norvirio.driver.login.data.network.response.RegistrationStatusResponse
import com.norvirio.driver.login.data.network.response.Suggestions
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface RegistrationRetrofitService {

    /**
     * A GET request, so Retrofit URL-encodes the value and appends it as the query parameter
     * instead of sending a body.
     */
    @GET("./register/suggest")
    suspend fun innSuggestion(
        @Query("query") query: String
    ): DefaultApiResponse<Suggestions>

    @FormUrlEncoded
    @POST("./register/check/inn")
    suspend fun checkInn(
        @Field("inn") inn: String
    ): DefaultApiResponse<RegistrationStatusResponse>

    /**
     * Sends country along with the phone fields, which the login SMS call does not take.
     */
    @FormUrlEncoded
    @POST("./register/sms/send/code")
    suspend fun sendToPhone(
        @Field("country") country: String,
        @Field("phone_number") phoneNumber: String,
        @Field("phone_code") phoneCode: String
    ): DefaultApiResponse<List<Unit>>

    /**
     * recipient is where the code was sent, and the Kotlin parameter smsCode goes out under the
     * name security_code.
     */
    @FormUrlEncoded
    @POST("./register/sms/check/code")
    suspend fun checkSmsCode(
        @Field("recipient") recipient: String,
        @Field("security_code") smsCode: String
    ): DefaultApiResponse<List<Unit>>

    @FormUrlEncoded
    @POST("./register/email/send/code")
    suspend fun sendToEmail(
        @Field("email") email: String
    ): DefaultApiResponse<List<Unit>>

    /**
     * Uses the same fields as checkSmsCode, including the smsCode parameter name, even though it
     * checks an email code.
     */
    @FormUrlEncoded
    @POST("./register/email/check/code")
    suspend fun checkEmailCode(
        @Field("recipient") recipient: String,
        @Field("security_code") smsCode: String
    ): DefaultApiResponse<List<Unit>>

    /**
     * Unlike the other calls, the whole body is serialized by the configured converter instead of
     * being form-encoded, and a successful result carries the token.
     */
    @POST("./register")
    suspend fun register(@Body body: RegistrationBody): DefaultApiResponse<TokenResponse>

}
