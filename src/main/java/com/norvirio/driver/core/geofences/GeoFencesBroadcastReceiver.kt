/*
 * Receives geofence broadcasts sent through the PendingIntent built in GeofencesManager and acts
 * only on exit transitions. For those it logs a zone-exit analytics event and shows a push
 * notification, both tagged with the order taken from the geofence request id. Intents with
 * another action, null events and events with errors are ignored.
 */
package com.norvirio.driver.core.geofences

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.norvirio.driver.base.utils.PushNotifier
import com.norvirio.driver.core.services.AnalyticEvent
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingEvent
import analytics.AnalyticsLogger

class GeoFencesBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {

        // Must equal the action set in GeofencesManager, or nothing is handled.
        if (intent.action == "com.norvirio.driver.app.GeoFencesBroadcastReceiver.action.PROCESS_UPDATES") {
            val geofencingEvent = GeofencingEvent.fromIntent(intent)

            if (geofencingEvent != null && !geofencingEvent.hasError()) {
                if (geofencingEvent.geofenceTransition == Geofence.GEOFENCE_TRANSITION_EXIT) {
                    val triggeringGeofences = geofencingEvent.triggeringGeofences
                    // Only the first triggering geofence is used, so when several exit at once the
                    // others get no notification; with none the id is empty.
                    val triggeringGeofencesIdsList = triggeringGeofences?.firstOrNull()?.requestId ?: ""

                    AnalyticsLogger.logEvent(
                        AnalyticEvent.DRIVER_OUT_FROM_ZONE,
                        mapOf(
                            "order" to triggeringGeofencesIdsList
                        )
                    )
                    PushNotifier.showPushNotification(
                        context,
                        "Вы завершили заказ $triggeringGeofencesIdsList, не забудьте загрузить фото ТТН",
                        "Не забудьте загрузить фото ТТН",
                        mapOf("order" to triggeringGeofencesIdsList)
                    )
                }
            }
        }
    }
}
