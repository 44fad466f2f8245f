/*
 * Starts background location tracking: one shared manager asks the fused location provider to send
 * batched fixes as broadcasts to LocationUpdatesBroadcastReceiver through a single reusable
 * PendingIntent. The interval, fastest interval, batching wait, minimum displacement and accuracy
 * of the request come from remote config. startLocationUpdates checks fine-location permission
 * first and logs the outcome to analytics, while isRunning shows whether updates were requested.
 */
package com.norvirio.driver.core.location

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.lifecycle.MutableLiveData
import com.norvirio.driver.core.services.AnalyticEvent
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import java.util.concurrent.TimeUnit
import analytics.AnalyticsLogger
import permissions.PermissionChecker

class DeliverLocationManager(private val context: Context) {

    /**
     * Set to true as soon as updates are requested, before the provider confirms them, and reset
     * only when the request throws SecurityException.
     */
    internal val isRunning = MutableLiveData(false)

    internal val fusedLocationClient: FusedLocationProviderClient =
        LocationServices.getFusedLocationProviderClient(context)

    companion object {
        @Volatile
        var instance: DeliverLocationManager? = null

        val accuracyPriorities = listOf(
            LocationRequest.PRIORITY_LOW_POWER,
            LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY,
            LocationRequest.PRIORITY_HIGH_ACCURACY
        )

        // Built once, when the companion object is first initialized, so later remote config
        // fetches do not change it. Minute values become milliseconds, e.g. geo_timeout_min 5
        // gives an interval of 300000 ms.
        internal val locationRequest = LocationRequest.create().apply {
            interval = TimeUnit.MINUTES.toMillis(
                Firebase.remoteConfig.getLong(
                    "geo_timeout_min"
                )
            )
            fastestInterval = TimeUnit.MINUTES.toMillis(
                Firebase.remoteConfig.getLong(
                    "fastest_geo_timeout_min"
                )
            )
            maxWaitTime = TimeUnit.MINUTES.toMillis(
                Firebase.remoteConfig.getLong(
                    "geo_waittime_min"
                )
            )
            smallestDisplacement =
                Firebase.remoteConfig.getDouble("geo_displacement_meters")
                    .toFloat()
            // The config value wraps into the list by modulo, e.g. geo_accuracy 4 gives 4 % 3 = 1,
            // which is balanced power accuracy.
            priority =
                accuracyPriorities[Firebase.remoteConfig.getLong(
                    "geo_accuracy"
                ).toInt() % accuracyPriorities.size]
        }

        // Double-checked locking: the volatile read skips the lock once the instance exists, and
        // the second check inside synchronized stops two threads from each building a manager.
        fun getInstance(context: Context): DeliverLocationManager {
            return instance ?: synchronized(this) {
                instance ?: DeliverLocationManager(context).also { instance = it }
            }
        }
    }

    /**
     * Context, request code and intent are the same on every call, so FLAG_UPDATE_CURRENT keeps
     * one PendingIntent and a repeated request replaces the earlier one at the provider. Android
     * 12 and later require a mutability flag, and it is mutable so the provider can add the
     * location results.
     */
    internal val pendingIntent: PendingIntent by lazy {
        val intent = Intent(context, LocationUpdatesBroadcastReceiver::class.java)
        intent.apply {
            action = LocationUpdatesBroadcastReceiver.ACTION_PROCESS_UPDATES
        }
        PendingIntent.getBroadcast(
            context, 0, intent, (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                PendingIntent.FLAG_MUTABLE else 0) or PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    @Throws(SecurityException::class)
    fun startLocationUpdates() {
        //If permission is not enabled return
        if (!PermissionChecker.isGranted(
                context,
                android.Manifest.permission.ACCESS_FINE_LOCATION
            )
        ) {
            AnalyticsLogger.logEvent(
                AnalyticEvent.NO_PERMISSION_FINE_LOCATION,
                null
            )
            AnalyticsLogger.logMessage(
                AnalyticEvent.NO_PERMISSION_FINE_LOCATION,
                null
            )
            return
        }

        // requestLocationUpdates can still throw SecurityException if the permission is revoked
        // between the check and this call.
        try {
            isRunning.value = true
            fusedLocationClient.requestLocationUpdates(locationRequest, pendingIntent)
                .addOnCompleteListener {
                    AnalyticsLogger.log(
                        "Acme_LM", AnalyticEvent.LOCATION,
                        mapOf("started" to it.isSuccessful, "canceled" to it.isCanceled, "exception" to it.exception.toString())
                    )
                }
        } catch (permissionRevoked: SecurityException) {
            isRunning.value = false
            AnalyticsLogger.logException(permissionRevoked, null)
        }

    }
}
