/*
 * Retrofit call that posts a GeoPositionRequest as the request body to report a location.
 */
package com.norvirio.driver.core.data.network.service

import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

import com.norvirio.driver.core.data.network.request.GeoPositionRequest
import com.google.gson.JsonObject

import retrofit2.Response

interface GeoRetrofitService {


    /**
     * Returns the raw Retrofit Response, so callers read the HTTP status and a loosely typed
     * JsonObject body themselves.
     */
    @POST("./driver/geoposition")
    suspend fun sendLocationAsync(
        @Header("Authorization") bearer: String,
        @Body geoPosition: GeoPositionRequest
    ): Response<JsonObject>
}
