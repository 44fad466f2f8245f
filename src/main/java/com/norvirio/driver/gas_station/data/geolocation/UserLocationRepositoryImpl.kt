/*
 * Reads the device's current position once from the fused location provider and returns it as a
 * UserLocation inside an ApiResult. The blocking wait runs through ApiCallHelpers.safeApiCall on
 * Dispatchers.Default, so the suspending caller's thread is not held while the provider answers.
 */
package com.norvirio.driver.gas_station.data.geolocation

import android.annotation.SuppressLint
import android.content.Context
import com.norvirio.driver.base.repository.ApiCallHelpers
import com.norvirio.driver.base.repository.ApiResult
import com.norvirio.driver.gas_station.domain.model.UserLocation
import com.norvirio.driver.gas_station.domain.repository.LocationRepository
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.Tasks
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import java.util.concurrent.TimeUnit

class UserLocationRepositoryImpl(private val context: Context) : LocationRepository {
    /**
     * A background dispatcher is needed because Tasks.await throws IllegalStateException when
     * called on the main thread.
     */
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default

    /**
     * This only silences lint; the location permission must already be granted, or the provider
     * call throws SecurityException.
     */
    @SuppressLint("MissingPermission")
    override suspend fun getUserPosition(): ApiResult<UserLocation> {
        val locationClient = LocationServices.getFusedLocationProviderClient(context)

        // Without an answer within 10 s the call fails (TimeoutException) and the map goes on without a position.
        return ApiCallHelpers.safeApiCall(dispatcher = dispatcher) {
            // Blocks the dispatcher thread until the current location is available, 10 s at most
            with(
                Tasks.await(
                    locationClient
                        .getCurrentLocation(
                            Priority.PRIORITY_HIGH_ACCURACY,
                            CancellationTokenSource().token
                        ),
                    10, TimeUnit.SECONDS
                )
            ) {
                // Only latitude and longitude are kept from the fix; accuracy, altitude and time
                // are dropped.
                UserLocation(latitude, longitude)
            }
        }
    }
}
