/*
 * Drives a first start with no stored session. The splash fragment is the nav host's only child
 * and the remote config flag reads true. Once the splash animation ends, the policy alert appears.
 * Pressing its OK creates a session and makes the app request the user profile from the backend.
 */
package com.norvirio.driver.app

import android.widget.TextView
import com.norvirio.driver.app.presentation.alertdialog.AlertFragment
import com.norvirio.driver.app.presentation.splash.SplashFragment
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import ru.deliver.driver.R
import storage.TokenStorage

@RunWith(RobolectricTestRunner::class)
class StartTest : AppTest() {

    @Test
    fun launcherShowsTheSplashThenThePolicyDialogWhoseOkAcceptsIt() {
        val activity = launch().get()
        assertTrue(activity.application is DriverApplication)
        val host = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment)!!
        assertTrue(host.childFragmentManager.fragments.single() is SplashFragment)
        assertTrue(Firebase.remoteConfig.getBoolean("geofencing"))

        // the GIF plays once after 1 s; its end asks a user with no session to accept the policy
        runFor(2.5)
        val policy = host.childFragmentManager.fragments.filterIsInstance<AlertFragment>().single()
        val dialog = policy.requireDialog()
        assertTrue(dialog.findViewById<TextView>(R.id.tv_hint_start).text.contains("Политикой конфиденциальности"))
        val session = GlobalContext.get().get<TokenStorage>()
        assertFalse(session.isLoggedIn())

        // Only log entries after this index are searched, so profile calls made during start-up
        // cannot satisfy the wait.
        val calls = backend.log.size
        dialog.findViewById<TextView>(R.id.bt_ok).performClick()
        // Waits up to the default 20 s for the profile request, which follows the session the OK
        // creates.
        runUntil { "GET /user/profile" in backend.log.drop(calls) }
        assertTrue(session.isLoggedIn())
        assertTrue("GET /user/profile" in backend.log.drop(calls))
    }
}
