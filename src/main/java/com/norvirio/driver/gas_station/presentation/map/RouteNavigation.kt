/*
 * Launches other apps through ACTION_VIEW links, one for navigation and one for plain geo points.
 * A toast helper covers the case where no app can take them.
 */
package com.norvirio.driver.gas_station.presentation.map

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast

/** Opens turn-by-turn navigation to the point in a navigator app; [onFail] when none can take it. */
fun openRoute(context: Context, lat: String, lon: String, onFail: () -> Unit) =
    startView(context, "google.navigation:q=$lat,$lon", onFail)

/** Shows the point in any app that opens geo links; [onFail] when none can. */
fun openAlternativeRoute(context: Context, lat: String, lon: String, onFail: () -> Unit) =
    startView(context, "geo:$lat,$lon?q=$lat,$lon", onFail)

fun onRouteUnavailable(context: Context) =
    Toast.makeText(context, "Не найдено приложение для построения маршрута", Toast.LENGTH_LONG).show()

private fun startView(context: Context, uri: String, onFail: () -> Unit) {
    try {
        // NEW_TASK lets the start work from a context that is not an activity.
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    } catch (e: ActivityNotFoundException) {
        // Only a missing handler reaches onFail, and any other exception goes to the caller.
        onFail()
    }
}
