/*
 * On any broadcast, whatever its action, restarts fused location updates and re-enqueues the
 * periodic worker, replacing the one already scheduled.
 */
package com.norvirio.driver.core.location

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class RestartBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        DeliverLocationManager.getInstance(context).startLocationUpdates()
        LocationWorker.schedulePeriodicWork(context)
    }
}
