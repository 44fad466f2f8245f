/*
 * Three suspend calls on device locations, each wrapped in an ApiResult; the two send calls take a
 * token and a device id, and sendLocation returns the raw Retrofit response.
 */
package com.norvirio.driver.core.domain.repository

import android.location.Location
import com.google.gson.JsonObject
import com.norvirio.driver.base.repository.ApiResult
import retrofit2.Response

interface LocationRepository {
    suspend fun sendLocationFromDb(token: String, deviceId: String): ApiResult<Unit>
    suspend fun sendLocation(token: String, deviceId: String): ApiResult<Response<JsonObject>>
    suspend fun addLocation(geoLocation: List<Location>): ApiResult<Unit>
}
