/*
 * Runs SendLocationWithDbUseCase periodically while a network is connected. doWork resolves the
 * use case through Koin and runs it on the IO dispatcher, with Crashlytics breadcrumbs around it.
 * The Scheduler companion enqueues the worker as unique work named WORKER_TAG, which is the same
 * name the broadcast receiver polls to decide whether to reschedule it.
 */
package com.norvirio.driver.core.location

import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ListenableWorker.Result
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.norvirio.driver.core.domain.usecase.SendLocationWithDbUseCase
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class LocationWorker(
    context: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams), KoinComponent {

    override suspend fun doWork(): Result {
        // This is a delegated property, so the Koin lookup happens on first read, inside the IO
        // block.
        val geoUseCase: SendLocationWithDbUseCase by inject()
        return withContext(Dispatchers.IO) {
            return@withContext try {
                FirebaseCrashlytics.getInstance().log("DeliverULW start send location")
                geoUseCase.execute()
                FirebaseCrashlytics.getInstance().log("DeliverULW end send location")
                Result.success()
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().log("DeliverULW Error in send coordinates")
                FirebaseCrashlytics.getInstance().log("DeliverULW isStopped: $isStopped")
                FirebaseCrashlytics.getInstance().log("DeliverULW exception ${e.message}")
                Result.failure()
            }
        }
    }

    companion object Scheduler {

        const val WORKER_TAG = "DeliverULW"

        fun schedulePeriodicWork(context: Context) {
            FirebaseCrashlytics.getInstance().log("${WORKER_TAG} start worker")

            // The interval is in minutes from remote config, and WorkManager raises anything below
            // its 15-minute minimum, e.g. 5 still runs every 15 minutes.
            val periodicReq = PeriodicWorkRequestBuilder<LocationWorker>(
                Firebase.remoteConfig.getLong("geo_server_timeout_min"),
                TimeUnit.MINUTES
            )

                .setConstraints(Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build())
                .addTag(WORKER_TAG)
                .build()

            // Cancel and start new PeriodicWorkRequest.
            WorkManager.getInstance(context).enqueueUniquePeriodicWork(
                WORKER_TAG, ExistingPeriodicWorkPolicy.REPLACE, periodicReq
            )
        }
    }
}
