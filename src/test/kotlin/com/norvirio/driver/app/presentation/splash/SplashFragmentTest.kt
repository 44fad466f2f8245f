/*
 * Launches the app with the policy accepted and the chosen tokens and roles stored before
 * onCreate. It then waits for a dialog of the requested type among the nav host's children.
 * startWith is inline with a reified T, so the is-check and filterIsInstance can use the type. One
 * test picks the driver cabinet in the two-role selector and expects the gas map graph. The other
 * has only a carrier and an unreachable server, and expects an error whose OK finishes the
 * activity.
 */
package com.norvirio.driver.app.presentation.splash

import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import com.norvirio.driver.app.AppTest
import com.norvirio.driver.app.domain.Token
import com.norvirio.driver.app.presentation.NavHostActivity
import com.norvirio.driver.app.presentation.alertdialog.AlertFragment
import com.norvirio.driver.app.presentation.alertdialog.SelectorAlertFragment
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import ru.deliver.driver.R
import storage.TokenStorage

/** The splash screen's dialogs as the app opens them from its start: the cabinet selector and the no-server error. */
@RunWith(RobolectricTestRunner::class)
class SplashFragmentTest : AppTest() {
    private lateinit var activity: NavHostActivity
    /**
     * A getter, so it always reads the activity startWith assigned last.
     */
    private val host get() = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment

    private inline fun <reified T : DialogFragment> startWith(driver: String?, carrier: String?): T {
        activity = launch {
            GlobalContext.get().get<TokenStorage>().run {
                acceptPolicy()
                driver?.let { saveDriverToken(Token(it, "r")) }
                carrier?.let { saveCarrierToken(Token(it, "r")) }
                // Roles follow the tokens given. Both non-null gives driver and carrier, and a
                // null token leaves that role out.
                saveRoles(setOfNotNull(driver?.let { "driver" }, carrier?.let { "carrier" }))
            }
        }.get()
        runUntil { host.childFragmentManager.fragments.any { it is T } }
        return host.childFragmentManager.fragments.filterIsInstance<T>().single()
    }

    @Test
    fun bothRolesChooseTheDriverCabinetInTheSelector() {
        val selector = startWith<SelectorAlertFragment>("full-driver-token", "full-carrier-token")
        // the title and both buttons are wide enough to show their texts
        listOf(R.id.tv_selector_title, R.id.bt_driver, R.id.bt_carrier).map { selector.requireDialog().findViewById<TextView>(it) }
            .forEach { assertTrue("${it.text}: ${it.width} px", it.width >= it.paint.measureText(it.text.toString())) }
        selector.requireDialog().findViewById<TextView>(R.id.bt_driver).performClick()
        // Waits on the back stack rather than the current destination, because the graph's start
        // screen, not the graph itself, becomes current.
        runUntil { host.navController.currentBackStack.value.any { it.destination.id == R.id.gasnavgraph } }
        assertTrue(host.childFragmentManager.fragments.none { it is SelectorAlertFragment })
        host.navController.getBackStackEntry(R.id.gasnavgraph)
    }

    @Test
    fun unreachableServerWithACarrierOnlyShowsAnErrorWhoseOkFinishes() {
        // A free port that is closed at once, so every connection to it is refused.
        val closedPort = java.net.ServerSocket(0).use { it.localPort }
        System.setProperty("driver.api.url", "http://localhost:$closedPort/api/")
        val error = startWith<AlertFragment>(null, "carrier-token").requireDialog()
        assertTrue(error.findViewById<TextView>(R.id.tv_hint_start).text.contains("Нет связи с сервером"))
        assertFalse(activity.isFinishing)
        error.findViewById<TextView>(R.id.bt_ok).performClick()
        runUntil { activity.isFinishing }
        assertTrue(activity.isFinishing)
    }
}
