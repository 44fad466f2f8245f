package com.norvirio.driver.core.location

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.work.WorkInfo
import androidx.work.WorkManager
import kotlinx.coroutines.GlobalScope
import com.norvirio.driver.core.services.AnalyticEvent
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationResult
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import analytics.AnalyticsLogger

/**
 * Receives location batches requested by [DeliverLocationManager], passes them to the
 * repository and restarts [LocationWorker] when its work is neither enqueued nor running.
 */
class LocationUpdatesBroadcastReceiver : BroadcastReceiver() {

    /**
     * Lazy, so Koin is resolved only when the first batch arrives.
     */
    private val helper by lazy { RecieverHelper() }

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == ACTION_PROCESS_UPDATES) {
            // Availability extras can arrive without a result. Unavailability is only logged and
            // processing continues.
            LocationAvailability.extractLocationAvailability(intent)?.let { locationAvailability ->
                if (!locationAvailability.isLocationAvailable) {
                    AnalyticsLogger.log(
                        "Deliver_BR_LU",
                        AnalyticEvent.ERROR,
                        mapOf("CAUSE" to "Location services are no longer available!")
                    )
                }
            }

            val result = LocationResult.extractResult(intent)
            if (result != null) {
                val locations = result.locations
                if (locations.isNotEmpty()) {
                    // Hand the batch to the repository in the application-wide scope.
                    GlobalScope.launch {
                        helper.repository.addLocation(locations)
                        awaitAll<Unit>()
                    }

                    val workManager = WorkManager.getInstance(context)
                    // get() blocks the receiver's thread until WorkManager answers.
                    val workInfoList =
                        workManager.getWorkInfosForUniqueWork(LocationWorker.WORKER_TAG).get()
                    val workInfo = workInfoList.firstOrNull()
                    val status = workInfo?.state
                    // A missing work entry gives a null status, which also triggers rescheduling.
                    if (status != WorkInfo.State.ENQUEUED && status != WorkInfo.State.RUNNING) {
                        AnalyticsLogger.log(
                            "Deliver_BR_LU",
                            AnalyticEvent.ERROR,
                            mapOf("CAUSE" to "restart worker cause failed")
                        )
                        LocationWorker.schedulePeriodicWork(context)
                    }
                } else {
                    AnalyticsLogger.log(
                        "Deliver_BR_LU",
                        AnalyticEvent.CAUTION,
                        mapOf("CAUSE" to "No location available")
                    )
                }
            }
        }
    }

    companion object {

        /**
         * Must match the action set on the PendingIntent in DeliverLocationManager. Intents with
         * any other action are ignored.
         */
        internal const val ACTION_PROCESS_UPDATES =
            "com.norvirio.driver.app.LocationUpdatesBroadcastReceiver.action.PROCESS_UPDATES"
    }
}
