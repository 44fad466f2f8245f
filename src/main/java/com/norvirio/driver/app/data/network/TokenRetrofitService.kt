/*
 * Declares the form-encoded POST to auth/token that trades a refresh token for new tokens. It
 * comes in two forms: a blocking Call used by TokenAuthenticator and a suspend variant.
 * TokenRefresher fills in the fixed grant type, scope and client fields, so callers pass only the
 * refresh token and the role.
 */
package com.norvirio.driver.app.data.network

import com.norvirio.driver.app.domain.TokenResponse
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface TokenRetrofitService {

    object TokenRefresher {

        fun refresh(
            service: TokenRetrofitService,
            refreshToken: String,
            role: String
        ): Call<TokenResponse> {
            return service.refreshToken(
                type = "refresh_token",
                scope = "carrier_driver",
                clientId = "YOUR_CLIENT_ID",
                clientSecret = "YOUR_CLIENT_SECRET",
                refreshToken = refreshToken,
                role = role
            )
        }
    }

    @FormUrlEncoded
    @POST("./auth/token")
    suspend fun refreshTokenCoroutine(
        @Field("grant_type") type: String,
        @Field("scope") scope: String,
        @Field("client_id") clientId: String,
        @Field("client_secret") clientSecret: String,
        @Field("refresh_token") refreshToken: String,
        @Field("role") role: String
    ): TokenResponse

    @FormUrlEncoded
    @POST("./auth/token")
    fun refreshToken(
        @Field("grant_type") type: String,
        @Field("scope") scope: String,
        @Field("client_id") clientId: String,
        @Field("client_secret") clientSecret: String,
        @Field("refresh_token") refreshToken: String,
        @Field("role") role: String
    ): Call<TokenResponse>
}
