/*
 * Declares Retrofit suspend endpoints for one order's documents: creating and confirming an
 * electronic signature, posting or deleting tracking data, generating documents and emailing them.
 * Every call takes the Authorization header value exactly as passed, so the caller must supply the
 * complete bearer string. The order id is always passed as a path segment. Each call returns
 * DefaultApiResponse<List<Unit>>, so only the response envelope carries usable information and no
 * payload items.
 */
package com.norvirio.driver.carrier.data.network.service

import com.norvirio.driver.carrier.data.network.model.request.PostTrackNotifyBody
import com.norvirio.driver.carrier.data.network.model.request.SignConfirmBody
import com.norvirio.driver.core.data.network.response.DefaultApiResponse
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

interface CarrierDocumentRetrofitService {
    @POST("/api/v1/documents/order/{orderId}/simple/electronic/signature/create")
    suspend fun checkDigitalSign(
        @Header("Authorization") bearer: String,
        @Path("orderId") orderId: String
    ): DefaultApiResponse<List<Unit>>

    @POST("/api/v1/documents/order/{orderId}/simple/electronic/signature/confirm")
    suspend fun confirmDigitalSign(
        @Header("Authorization") bearer: String,
        @Path("orderId") orderId: String,
        @Body body: SignConfirmBody
    ): DefaultApiResponse<List<Unit>>

    /**
     * Shares its path with postTrackNotify below, and only the HTTP method differs: DELETE here
     * removes the tracking data, and POST there submits it.
     */
    @DELETE("/api/v1/documents/order/{orderId}/carrier/docs/post/track")
    suspend fun deletePostData(
        @Header("Authorization") bearer: String,
        @Path("orderId") orderId: String
    ): DefaultApiResponse<List<Unit>>

    /**
     * Takes a raw OkHttp RequestBody, so Retrofit sends it without a converter and the caller
     * chooses its media type and encoding.
     */
    @POST("/api/v1/documents/order/{orderId}/carrier/generate")
    suspend fun generateDocAsync(
        @Header("Authorization") bearer: String,
        @Path("orderId") orderId: String,
        @Body body: RequestBody
    ): DefaultApiResponse<List<Unit>>

    @POST("/api/v1/documents/order/{orderId}/carrier/docs/post/track")
    suspend fun postTrackNotify(
        @Header("Authorization") bearer: String,
        @Path("orderId") orderId: String,
        @Body body: PostTrackNotifyBody
    ): DefaultApiResponse<List<Unit>>

    /**
     * Form-encoded, so the address is sent in the request body as an email field, not as JSON or a
     * query parameter.
     */
    @FormUrlEncoded
    @POST("/api/v1/documents/order/{orderId}/send/documents/to/email")
    suspend fun sendToEmail(
        @Header("Authorization") bearer: String,
        @Path("orderId") orderId: String,
        @Field("email") email: String
    ): DefaultApiResponse<List<Unit>>

}
