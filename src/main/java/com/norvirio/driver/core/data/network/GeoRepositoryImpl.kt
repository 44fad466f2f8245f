/*
 * Stores device positions in the local table and uploads them to the geo service. addLocation
 * turns Location objects into LocationEntity rows. sendLocationFromDb later reads every row, maps
 * each one to GeoLocation strings, posts them with a Bearer token and deletes what was sent on
 * success. sendLocation posts the same request shape with an empty item list and hands back the
 * raw Retrofit response. Every method runs inside safeApiCall on the IO dispatcher and logs its
 * steps to Crashlytics.
 */
package com.norvirio.driver.core.data.network

import android.location.Location
import com.norvirio.driver.base.repository.ApiResult
import com.norvirio.driver.base.repository.BaseRepository
import com.norvirio.driver.core.data.database.dao.LocationDao
import com.norvirio.driver.core.domain.repository.LocationRepository
import com.norvirio.driver.core.data.database.model.LocationEntity
import com.norvirio.driver.core.data.network.request.GeoPositionRequest
import com.norvirio.driver.core.data.network.service.GeoRetrofitService
import com.norvirio.driver.core.domain.GeoLocation
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.JsonObject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import retrofit2.Response
import java.text.SimpleDateFormat
import java.util.Date

internal class GeoRepositoryImpl(
    private val retrofitService: GeoRetrofitService,
    private val locationDao: LocationDao,
) : LocationRepository, BaseRepository {

    /**
     * All database and network work in this class runs on this dispatcher through safeApiCall.
     */
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
    private val logTag = "GeoRep:"
    /**
     * Sends every stored location in one request. The sent rows are deleted only after a 2xx
     * response; an empty table returns without a network call.
     */
    override suspend fun sendLocationFromDb(
        token: String,
        deviceId: String,
    ): ApiResult<Unit> =
        safeApiCall<Unit>(dispatcher) {
            val funTag = "SendLoc:"
            // The apply block takes the Crashlytics instance as its receiver; a return@safeApiCall
            // inside it ends the whole safeApiCall lambda, not just the apply block.
            FirebaseCrashlytics.getInstance().also { crashlytics ->
                crashlytics.log("$logTag $funTag Start")
            }.apply {

                val records = locationDao.getAll()

                FirebaseCrashlytics.getInstance().also { crashlytics ->
                    crashlytics.log("$logTag $funTag ${records.size} entries in db")
                }

                if (records.isEmpty()) {
                    FirebaseCrashlytics.getInstance().also { crashlytics ->
                        crashlytics.log("$logTag $funTag No Entry")
                    }
                    return@safeApiCall
                }

                FirebaseCrashlytics.getInstance().also { crashlytics ->
                    crashlytics.log("$logTag $funTag Try send to server")
                }

                val preparedToken = "Bearer $token"

                // Coordinates become Double.toString text, so 55.75 gives "55.75". The time is
                // formatted in the default time zone with a numeric offset such as +0300.
                val preparedListGeo = records.map { entity ->
                    GeoLocation(
                        entity.latitude.toString(),
                        entity.longitude.toString(),
                        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").format(entity.data)
                    )
                }

                val request = GeoPositionRequest(
                    deviceID = deviceId,
                    items = preparedListGeo
                )

                val response = retrofitService.sendLocationAsync(preparedToken, request)

                // A non-2xx status ends the lambda normally with the rows kept, so the next call
                // sends them again; for example, 204 leads to deletion and 503 does not.
                if (response.raw().code !in 200..299)
                    return@safeApiCall

                // Only the rows sent are deleted; those added during the call wait for the next one.
                locationDao.delete(records)


                FirebaseCrashlytics.getInstance().also { crashlytics ->
                    crashlytics.log("$logTag $funTag: Sended and cleared in db")
                }
            }
        }

    override suspend fun sendLocation(token: String, deviceId: String): ApiResult<Response<JsonObject>> =
        safeApiCall<Response<JsonObject>>(dispatcher) {
            val preparedToken = "Bearer $token"

            // With an empty items list, the request carries only the device id.
            val request = GeoPositionRequest(
                deviceID = deviceId,
                items = emptyList()
            )

            // The lambda returns the Response without checking its status.
            retrofitService.sendLocationAsync(preparedToken, request)
        }

    override suspend fun addLocation(geoLocation: List<Location>): ApiResult<Unit> =
        safeApiCall<Unit>(dispatcher) {
            FirebaseCrashlytics.getInstance().also { crashlytics ->
                crashlytics.log("$logTag AddLoc: put ${geoLocation.size} entries to db")
            }

            // Location.time is copied into the Date, so each row keeps the time of the fix rather
            // than the time of insertion; an empty list still reaches insertAll.
            val preparedGeo = geoLocation.map { location ->
                LocationEntity(
                    latitude = location.latitude,
                    longitude = location.longitude,
                    data = Date().also { date -> date.time = location.time }
                )
            }

            locationDao.insertAll(preparedGeo)
        }
}
