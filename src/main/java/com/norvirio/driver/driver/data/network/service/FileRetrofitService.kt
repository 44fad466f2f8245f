/*
 * Declares the Retrofit calls for company documents and order files. Uploads go out as multipart
 * bodies, a single-document download streams raw bytes, and the listing call returns parsed
 * document metadata. Each call takes the complete Authorization header value as a string from its
 * caller.
 */
package com.norvirio.driver.driver.data.network.service

import com.norvirio.driver.core.data.network.response.DefaultResponse
import com.norvirio.driver.driver.data.network.model.DocumentsJson
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url

interface FileRetrofitService {

    /**
     * The Url argument replaces the base URL, so this upload goes wherever the caller points it.
     */
    @Multipart
    @POST
    suspend fun uploadFileAsync(
        @Url url: String,
        @Header("Authorization") bearer: String,
        @Part("filename") name: String,
        @Part file: RequestBody
    )


    /**
     * Streaming skips buffering the whole body in memory, so the caller reads the ResponseBody and
     * must close it.
     */
    @Streaming
    @GET("documents/company/{id}")
    suspend fun getFileAsync(
        @Header("Authorization") bearer: String,
        @Path("id") id: String): ResponseBody

    /**
     * The leading ./ resolves the path relative to the base URL.
     */
    @GET("./documents/company")
    suspend fun getCompanyDocuments(@Header("Authorization") bearer: String, @Query("company_ids") param: String, @Query("type") param2: String): DocumentsJson

    @Multipart
    @POST("./documents/order/upload")
    suspend fun uploadFile(
        @Header("Authorization") accessToken: String,
        @Part type: MultipartBody.Part,
        @Part orderId: MultipartBody.Part,
        @Part file: MultipartBody.Part
    ): DefaultResponse
}
