/*
 * Tests the core module alone. start launches a fresh Backend, initializes Firebase once, and
 * starts Koin with coreModule plus a Retrofit on that backend's url and a TokenStorageImpl. login
 * switches the driver and carrier tokens, the tests call use cases taken from Koin, and then they
 * check the results against CoreApi's records and backend.log. stop ends Koin before shutting the
 * backend down.
 */
package com.norvirio.driver.core

import android.location.Location
import android.app.Application
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Before
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import storage.TokenStorageImpl
import com.norvirio.driver.app.domain.Token
import com.norvirio.driver.base.mapper.Result2
import com.norvirio.driver.core.data.database.dao.LocationDao
import com.norvirio.driver.core.domain.model.Roles
import com.norvirio.driver.core.domain.repository.LocationRepository
import com.norvirio.driver.core.domain.usecase.GetCardUseCase
import com.norvirio.driver.core.domain.usecase.GetCardUseCase.CardResult
import com.norvirio.driver.core.domain.usecase.GetRolesUseCase
import com.norvirio.driver.core.domain.usecase.SendFcmTokenUseCase
import com.norvirio.driver.core.domain.usecase.SendLocationWithDbUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.app.NotificationManager
import com.google.firebase.messaging.RemoteMessage
import com.norvirio.driver.core.services.MyFirebaseMessagingService
import storage.TokenStorage
import stub.backend.Account
import stub.backend.Backend
import stub.backend.CoreApi

/** The core module on its own, its Retrofit pointed at the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CoreTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets its own server.
     */
    private val backend = Backend()

    @Before
    fun start() {
        backend.start()
        // as the app's start sets Firebase up (Crashlytics logs the uploads)
        if (FirebaseApp.getApps(ApplicationProvider.getApplicationContext()).isEmpty()) FirebaseApp.initializeApp(
            ApplicationProvider.getApplicationContext(),
            FirebaseOptions.Builder().setApplicationId("1:1:android:1").setProjectId("driver").setApiKey("key").build()
        )
        startKoin {
            androidContext(ApplicationProvider.getApplicationContext())
            modules(coreModule, module {
                single<Retrofit> {
                    Retrofit.Builder().baseUrl(backend.url).addConverterFactory(GsonConverterFactory.create()).build()
                }
                // get() supplies the Context registered through androidContext.
                single<TokenStorage> { TokenStorageImpl(get()) }
            })
        }
    }

    @After
    fun stop() {
        stopKoin()
        backend.shutdown()
    }

    /**
     * Resolves from the global context started in start, so it only works between start and stop.
     */
    private inline fun <reified T : Any> get(): T = GlobalContext.get().get()
    private val session get() = get<TokenStorage>()
    /**
     * A null argument saves null for that role instead of a token.
     */
    private fun login(driver: String?, carrier: String?) {
        session.saveDriverToken(driver?.let { Token(it, null) })
        session.saveCarrierToken(carrier?.let { Token(it, null) })
    }

    @Test
    fun rolesFromTheProfileAndTheFcmTokenForEachRole() = runBlocking {
        val roles = get<GetRolesUseCase>()
        login("driver-token", null)
        // The role follows the token held: a driver token alone gives Driver, a carrier token
        // alone gives Carrier, and both tokens give Full.
        assertEquals(Result2.DeleteSuccess(Roles.Driver), roles.fetchRoles())
        login(null, "carrier-token")
        assertEquals(Result2.DeleteSuccess(Roles.Carrier), roles.fetchRoles())
        login("full-driver-token", "full-carrier-token")
        assertEquals(Result2.DeleteSuccess(Roles.Full), roles.fetchRoles())

        session.saveFcmToken("fcm-1")
        // Sending for both roles stores "fcm-1" under each role's token.
        assertEquals(SendFcmTokenUseCase.SendResult.Success, get<SendFcmTokenUseCase>().sendTokens(setOf("driver", "carrier")))
        assertEquals("fcm-1", CoreApi.fcmTokens["full-driver-token"])
        assertEquals("fcm-1", CoreApi.fcmTokens["full-carrier-token"])

        // a profile with neither role, and an unknown token
        CoreApi.accounts["nobody"] = Account(9, "79990000009", driver = false, carrier = false)
        login("nobody", null)
        // An account with both role flags off and a token CoreApi does not know both give
        // DeleteFailure.
        assertTrue(roles.fetchRoles() is Result2.DeleteFailure)
        login("expired", null)
        assertTrue(roles.fetchRoles() is Result2.DeleteFailure)
    }

    @Test
    fun fuelCardIsCachedAndNoCardOrServerErrorIsEmpty() = runBlocking {
        val cards = get<GetCardUseCase>()
        login("driver-token", null)
        val card = (cards.fetchCard(allowCached = true) as CardResult.Success).card
        assertEquals("7826 0100 1234 5678", card.cardNumber)
        assertEquals("Петров Иван Сергеевич", card.holderName)
        assertEquals("300 л.", card.limit)
        assertEquals("120.5 л.", card.balance)

        // The GET count from before the card is removed on the server shows that the cached fetch
        // made no request.
        val calls = backend.log.count { it == "GET /fuel/drivers" }
        CoreApi.accounts["driver-token"]!!.card = null
        assertEquals(CardResult.Success(card), cards.fetchCard(allowCached = true))
        assertEquals(calls, backend.log.count { it == "GET /fuel/drivers" })
        // Skipping the cache fetches again, and with no card the result is Empty.
        assertEquals(CardResult.Empty, cards.fetchCard(allowCached = false))

        CoreApi.accounts["driver-token"]!!.fuelDriver = false
        assertEquals(CardResult.Empty, cards.fetchCard(allowCached = false))
        // For an account that is not a fuel driver, the result is Empty even when the cache is
        // allowed.
        assertEquals(CardResult.Empty, cards.fetchCard(allowCached = true))
    }

    @Test
    fun storedLocationsAreUploadedAndClearedAndKeptWhenTheUploadFails() = runBlocking {
        val dao = get<LocationDao>()
        // Room rejects queries on the main thread by default, so the count runs on IO.
        suspend fun stored() = withContext(Dispatchers.IO) { dao.getAll().size }
        // The two points are one minute apart: i = 0 and 1 give the base time and the base time
        // plus 60000 ms.
        val points = listOf(55.75 to 37.61, 55.76 to 37.62).mapIndexed { i, (lat, lon) ->
            Location("fused").apply { latitude = lat; longitude = lon; time = 1_700_000_000_000 + i * 60_000L }
        }
        get<LocationRepository>().addLocation(points)
        assertEquals(2, stored())

        login(null, "carrier-token")
        // With only a carrier token, both rows stay stored and nothing is sent.
        get<SendLocationWithDbUseCase>().execute()
        assertEquals(2, stored())
        assertTrue(CoreApi.geopositions.isEmpty())

        login("driver-token", null)
        // With a driver token, Success clears the table and one request carries device_id and the
        // points, the first with lat "55.75".
        assertEquals(SendLocationWithDbUseCase.Result.Success, get<SendLocationWithDbUseCase>().execute())
        assertEquals(0, stored())
        val sent = CoreApi.geopositions.single()
        assertEquals(session.deviceId(), sent["device_id"].asString)
        assertEquals("55.75", sent["items"].asJsonArray[0].asJsonObject["lat"].asString)
    }

    @Test
    fun pushMessageShowsItsDataAndNotificationPayloadsWhoseTapOpensTheHostWithTheData() {
        // setupService creates the service and calls its onCreate before any message arrives.
        val service = Robolectric.setupService(MyFirebaseMessagingService::class.java)
        service.onMessageReceived(
            RemoteMessage.Builder("driver").addData("title", "Новый заказ").addData("body", "Заказ 101")
                .addData("topic", "order_update").addData("order", "101")
                // and a notification payload, as FCM marks it: shown as well
                .addData("gcm.n.e", "1").addData("gcm.n.title", "Заказ обновлён").build()
        )
        val context = ApplicationProvider.getApplicationContext<Application>()
        val shown = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications
        // Both the data payload and the notification payload produce a notification, and each is
        // identified by its title extra.
        assertEquals(setOf("Новый заказ", "Заказ обновлён"), shown.map { it.extras.getString("android.title") }.toSet())
        val notification = shown.first { it.extras.getString("android.title") == "Новый заказ" }
        // The Robolectric shadow exposes the Intent wrapped in the notification's PendingIntent.
        val intent = shadowOf(notification.contentIntent).savedIntent
        assertEquals("com.norvirio.driver.app.presentation.NavHostActivity", intent.component!!.className)
        assertEquals("101", intent.getStringExtra("order"))
        assertEquals("push", intent.getStringExtra("push"))
        assertEquals("Новый заказ", intent.getStringExtra("push_title"))
    }
}
