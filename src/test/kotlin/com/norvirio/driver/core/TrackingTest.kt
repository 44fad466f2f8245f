/*
 * Robolectric tests that run the whole app as its manifest starts it and check location tracking:
 * geofences around unloading points, reminders when one is left, and the upload of stored
 * locations. PlayLocation records the geofences and update requests the app registers, and lets a
 * test fire transitions and deliver fixes. The Koin graph gives the tests direct access to the
 * location DAO and repositories. Every test starts from the device prepared in device():
 * permissions granted and a validated network.
 */
package com.norvirio.driver.core

import android.Manifest
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.location.Location
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.location.Geofence
import com.norvirio.driver.app.AppTest
import com.norvirio.driver.app.domain.Token
import com.norvirio.driver.core.data.database.dao.LocationDao
import com.norvirio.driver.core.data.network.GeoRepositoryImpl
import com.norvirio.driver.core.data.network.request.GeoPositionRequest
import com.norvirio.driver.core.data.network.service.GeoRetrofitService
import com.norvirio.driver.core.domain.repository.LocationRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowNetworkCapabilities
import storage.TokenStorage
import stub.backend.CoreApi

/** Tracking and reminders of the app as the manifest starts it, Play services' location service stood in by [PlayLocation]. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlayLocation::class], instrumentedPackages = ["com.google.android.gms.location"])
class TrackingTest : AppTest() {
    /**
     * Getters, so each read reaches the application and notification manager of the test that is
     * running.
     */
    private val context get() = ApplicationProvider.getApplicationContext<Application>()
    private val notifications get() = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications

    @Before
    fun device() {
        PlayLocation.fences.clear(); PlayLocation.updates.clear() // a test's registrations end with its app
        // Granted up front so tracking and notifications can start without any permission prompt.
        shadowOf(context).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.POST_NOTIFICATIONS
        )
        // a device on a working network, its package manager naming the app's process for its package (WorkManager
        // itself is started by AppTest, as its startup provider does)
        val network = context.getSystemService(ConnectivityManager::class.java)
        shadowOf(network).setNetworkCapabilities(network.activeNetwork, ShadowNetworkCapabilities.newInstance().apply {
            shadowOf(this).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(this).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        })
        context.applicationInfo.processName = context.packageName
    }

    @Test
    fun unloadingPointsOfActiveOrdersAreFencedAndLeavingOneRemindsOfTheTtn() {
        // No fuel card, so the session reaches the order list whose active orders get the fences.
        CoreApi.accounts.getValue("driver-token").fuelDriver = false
        GlobalContext.get().get<TokenStorage>().saveDriverToken(Token("driver-token", null))
        launch()
        runUntil { PlayLocation.fences.isNotEmpty() }
        // One update request, and one fence registration that holds the unloading points of both
        // active orders.
        assertEquals(1, PlayLocation.updates.size) // the order list started the location updates as well
        // Sorted by request id, which is the order id, so the comparison does not depend on
        // registration order.
        val fences = PlayLocation.fences.values.single().sortedBy { it.requestId }
        assertEquals(listOf("101", "104"), fences.map { it.requestId })
        assertEquals(listOf(56.858, 35.900, 300.0), fences[0].run { listOf(latitude, longitude, radius.toDouble()) })

        // A dwell raises nothing; only the exit from 104 posts the TTN reminder, whose tap intent
        // names the order and whose event is logged.
        PlayLocation.transition(context, Geofence.GEOFENCE_TRANSITION_DWELL, "101")
        runFor(0.5)
        assertEquals(0, notifications.size)
        PlayLocation.transition(context, Geofence.GEOFENCE_TRANSITION_EXIT, "104")
        runFor(0.5)
        val reminder = notifications.single()
        assertEquals("Вы завершили заказ 104, не забудьте загрузить фото ТТН", reminder.extras.getString(Notification.EXTRA_TEXT))
        assertEquals("104", shadowOf(reminder.contentIntent).savedIntent.getStringExtra("order"))
        assertTrue(ShadowLog.getLogsForTag("Analytics").any { it.msg == "leave_zone {order=104}" })

        // an exit that names no order still reminds, with an empty order
        PlayLocation.transition(context, Geofence.GEOFENCE_TRANSITION_EXIT)
        runFor(0.5)
        assertEquals(2, notifications.size)
        assertTrue(ShadowLog.getLogsForTag("Analytics").any { it.msg == "leave_zone {order=}" })
    }

    /**
     * The i-th point is stamped 1_700_000_000_000 + i * 60_000 ms, e.g. 1_700_000_060_000 for the
     * second; the stamps differ because LocationDaoImpl deletes by this time.
     */
    private fun points(vararg lats: Double) = lats.mapIndexed { i, lat ->
        Location("fused").apply { latitude = lat; longitude = 37.61; time = 1_700_000_000_000 + i * 60_000L }
    }
    /**
     * Runs on IO because the DAO blocks; only the latitudes are compared.
     */
    private fun stored() = runBlocking(Dispatchers.IO) { GlobalContext.get().get<LocationDao>().getAll().map { it.latitude } }

    @Test
    fun bootRestartsTrackingWhoseWorkUploadsTheStoredLocationsAndWhoseBatchesAreStored() {
        GlobalContext.get().get<TokenStorage>().saveDriverToken(Token("driver-token", null))
        runBlocking { GlobalContext.get().get<LocationRepository>().addLocation(points(55.75, 55.76)) }
        // Tracking restarts from the boot broadcast alone, with no activity launched.
        context.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        // the upload work is scheduled and runs at once: the stored points are sent, then cleared
        runUntil { stored().isEmpty() }
        // The single upload carries both points in stored order, with latitudes as strings.
        val sent = CoreApi.geopositions.single()["items"].asJsonArray.map { it.asJsonObject["lat"].asString }
        assertEquals(listOf("55.75", "55.76"), sent)

        // A fix delivered after the upload is stored in the table again.
        PlayLocation.deliver(context, points(55.77))
        runUntil { stored().isNotEmpty() }
        assertEquals(listOf(55.77), stored())
    }

    @Test
    fun aLocationStoredWhileTheUploadIsUnderwayIsKeptForTheNextOne() {
        val locations = GlobalContext.get().get<LocationRepository>()
        val api = GlobalContext.get().get<GeoRetrofitService>()
        runBlocking { locations.addLocation(points(55.75, 55.76)) }
        // Wraps the real service so that a third point arrives while the request is under way;
        // takeLast(1) keeps index 2's stamp, 1_700_000_120_000, which differs from both sent
        // points.
        val sending = GeoRepositoryImpl(object : GeoRetrofitService {
            override suspend fun sendLocationAsync(bearer: String, geoPosition: GeoPositionRequest) =
                api.sendLocationAsync(bearer, geoPosition).also { locations.addLocation(points(0.0, 0.0, 55.77).takeLast(1)) }
        }, GlobalContext.get().get())
        // Only the two points read before sending are uploaded and deleted, so the late one stays
        // for the next upload.
        runBlocking { sending.sendLocationFromDb("driver-token", "device") }
        assertEquals(listOf("55.75", "55.76"), CoreApi.geopositions.last()["items"].asJsonArray.map { it.asJsonObject["lat"].asString })
        assertEquals(listOf(55.77), stored())
    }
}
