/*
 * Replaces LocationServices' static client getters with dynamic proxies, so app code gets working
 * clients under Robolectric. Each proxy method reports its name and arguments to a small handler,
 * which updates the shared fences map or the updates list, and then returns a completed Task.
 * transition and deliver then send broadcasts through the PendingIntents that were recorded. Both
 * collections live in the companion object, so they hold whatever any client instance registered.
 */
package com.norvirio.driver.core

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingClient
import com.google.android.gms.location.GeofencingRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.Tasks
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.lang.reflect.Method
import java.lang.reflect.Proxy

/**
 * Stand-in for the Play services location service, which Robolectric can't host (the library's clients fail with
 * "API unavailable" here): a shadow of [LocationServices] whose clients keep the location requests and geofences the
 * app registers, and let a test feed locations and geofence transitions to the app's PendingIntents, with the extras
 * Play services puts on them (the settings check has its own stand-in, playservices.LocationSettingsStandIn). Use with
 * `@Config(shadows = [PlayLocation::class], instrumentedPackages = ["com.google.android.gms.location"])`.
 */
@Implements(LocationServices::class, isInAndroidSdk = false)
class PlayLocation {
    companion object {
        /** Registered geofences by the PendingIntent they report to. */
        val fences = mutableMapOf<PendingIntent, List<Geofence>>()
        /** PendingIntents of the location updates requested. */
        val updates = mutableListOf<PendingIntent>()

        @JvmStatic @Implementation
        fun getGeofencingClient(context: Context): GeofencingClient = client { m, a ->
            when {
                // addGeofences takes the request first and the PendingIntent second. A second add
                // with the same intent overwrites that intent's list.
                m.name == "addGeofences" -> fences[a[1] as PendingIntent] = (a[0] as GeofencingRequest).geofences
                // Removal by PendingIntent drops all of that intent's fences. Removal by a list of
                // request ids filters those ids out of every intent's list.
                a[0] is PendingIntent -> fences.remove(a[0])
                else -> fences.replaceAll { _, list -> list.filter { it.requestId !in a[0] as List<*> } }
            }
        }

        @JvmStatic @Implementation
        fun getFusedLocationProviderClient(context: Context): FusedLocationProviderClient = client { m, a ->
            val intent = a.lastOrNull() as? PendingIntent ?: return@client
            // A MutableList, so a repeated request is kept twice and each removal drops one
            // occurrence.
            if (m.name == "requestLocationUpdates") updates += intent else if (m.name == "removeLocationUpdates") updates -= intent
        }

        /**
         * Every method, whatever its name, gets a Task already completed with null. a is null for
         * methods without arguments.
         */
        private inline fun <reified T> client(crossinline call: (Method, Array<Any?>) -> Unit): T =
            Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, a ->
                call(m, a ?: emptyArray())
                Tasks.forResult<Any?>(null)
            } as T

        /** The device reports a [transition] of the registered fences named [ids] (none: a transition of no fence). */
        fun transition(context: Context, transition: Int, vararg ids: String) = fences.forEach { (intent, list) ->
            val hit = list.filter { it.requestId in ids }.map { fence ->
                val parcel = Parcel.obtain()
                (fence as Parcelable).writeToParcel(parcel, 0)
                // Each hit fence becomes a marshalled byte array, and the parcel is recycled once
                // its bytes have been copied.
                parcel.marshall().also { parcel.recycle() }
            }
            intent.send(context, 0, Intent()
                .putExtra("com.google.android.location.intent.extra.transition", transition)
                .putExtra("com.google.android.location.intent.extra.geofence_list", ArrayList(hit)))
        }

        /** The fused provider delivers a batch of [locations] to each request. */
        fun deliver(context: Context, locations: List<Location>) = updates.forEach {
            // LocationResult.create wraps the whole list, and the same batch goes to every
            // recorded request.
            it.send(context, 0, Intent().putExtra("com.google.android.gms.location.EXTRA_LOCATION_RESULT", LocationResult.create(locations)))
        }
    }
}
