/*
 * Keeps one shared geofencing client and the PendingIntent that delivers geofence transitions to
 * GeoFencesBroadcastReceiver, with getInstance creating that single manager under double-checked
 * locking.
 */
package com.norvirio.driver.core.geofences

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingClient
import com.google.android.gms.location.LocationServices

class GeofencesManager(internal val context: Context) {

    internal val geofencingClient: GeofencingClient = LocationServices.getGeofencingClient(context)
    var geofences : List<Geofence> = emptyList()

    internal val geofencePendingIntent: PendingIntent by lazy {
        val intent = Intent(context, GeoFencesBroadcastReceiver::class.java)
        intent.action = "com.norvirio.driver.app.GeoFencesBroadcastReceiver.action.PROCESS_UPDATES"
        // From Android 12 a mutability flag is required, and the intent must be mutable so
        // location services can add the event extras.
        val flags = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }
        PendingIntent.getBroadcast(context, 0, intent, flags)
    }

    companion object {
        @Volatile
        private var instance: GeofencesManager? = null

        fun getInstance(context: Context): GeofencesManager {
            return instance ?: synchronized(this) {
                // The first caller's context is kept for good, and contexts passed later are
                // ignored.
                instance ?: GeofencesManager(context).also { instance = it }
            }
        }
    }
}
