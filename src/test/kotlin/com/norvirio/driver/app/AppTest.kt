/*
 * Sets up each app-level test. startHost points the app at the backend's URL through a system
 * property and prepares Firebase, the location settings client and WorkManager before any activity
 * exists. stopApp tears down the Koin context the application started, so the next test's
 * application can start its own. launch builds NavHostActivity, lets a test reach it before
 * onCreate, runs setup and shows its window. runFor and runUntil then advance app time between
 * assertions.
 */
package com.norvirio.driver.app

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import com.google.firebase.FirebaseApp
import com.norvirio.driver.StartApp
import com.norvirio.driver.app.presentation.NavHostActivity
import com.norvirio.driver.app.presentation.locationdialog.LocationDialogRequest
import org.junit.After
import org.junit.Before
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import playservices.LocationSettingsStandIn

/**
 * Base of the tests that run the app as the manifest starts it (DriverApplication and its Koin) against the backend
 * stand-in. What a device's system does is done here: Firebase is initialised as FirebaseInitProvider does
 * (Robolectric creates no providers) and WorkManager as its startup provider does, the location settings check goes
 * to its stand-in (no Play services here) and the activity's window is made visible as the window manager does.
 */
abstract class AppTest {
    /**
     * A getter, so every access reads whatever StartApp.backend holds at that moment.
     */
    val backend get() = StartApp.backend

    @Before
    fun startHost() {
        // The app reads this when it builds its network client, so tests that need another server
        // override the property after this runs and before that happens.
        System.setProperty("driver.api.url", backend.url)
        FirebaseApp.initializeApp(ApplicationProvider.getApplicationContext())
        LocationDialogRequest.settingsClient = { LocationSettingsStandIn(it) }
        // The guard is needed because WorkManager.initialize throws once the process-wide instance
        // is already initialised, as it can be from an earlier test.
        if (!WorkManager.isInitialized()) WorkManager.initialize(ApplicationProvider.getApplicationContext(), Configuration.Builder().build())
    }

    @After
    fun stopApp() = stopKoin()

    /**
     * beforeCreate receives the activity after construction but before setup runs onCreate, so a
     * test can seed storage or swap the activity's dependencies first.
     */
    fun launch(intent: Intent? = null, beforeCreate: (NavHostActivity) -> Unit = {}): ActivityController<NavHostActivity> =
        Robolectric.buildActivity(NavHostActivity::class.java, intent).also { beforeCreate(it.get()) }.setup().also { StartApp.showWindow(it.get()) }

    /** Lets the main looper run for [seconds] of app time while background calls get real time. */
    fun runFor(seconds: Double) = StartApp.run(seconds)

    /** Runs the app until [done] holds, for at most [seconds] (a loaded machine answers slower). */
    fun runUntil(seconds: Double = 20.0, done: () -> Boolean) {
        // Polls every 0.2 s of app time, so the default 20 s gives 100 checks. done is tested
        // before each step, so a condition that already holds costs no time.
        repeat((seconds * 5).toInt()) { if (done()) return; runFor(0.2) }
    }
}
