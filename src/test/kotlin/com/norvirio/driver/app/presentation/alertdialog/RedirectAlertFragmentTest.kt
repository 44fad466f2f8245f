/*
 * Reaches the redirect alert the way a user does. It launches with the policy accepted and no
 * token, waits for a resumed login screen, types a phone number and submits. It then waits for a
 * RedirectAlertFragment among the nav host's children. click presses one dialog button and runs
 * the app until a condition on the nav controller holds. host is assigned only in
 * redirectAlertFromLogin, so current and shown may be read only after it runs.
 */
package com.norvirio.driver.app.presentation.alertdialog

import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.norvirio.driver.app.AppTest
import com.norvirio.driver.login.presentation.login.LoginFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import ru.deliver.driver.R
import storage.TokenStorage

/** The redirect alert as login opens it from the app's start (policy accepted, no session): its buttons as login reads them. */
@RunWith(RobolectricTestRunner::class)
class RedirectAlertFragmentTest : AppTest() {
    private lateinit var host: NavHostFragment

    private fun redirectAlertFromLogin(phone: String, submit: (LoginFragment) -> Unit): RedirectAlertFragment {
        val activity = launch { GlobalContext.get().get<TokenStorage>().acceptPolicy() }.get()
        host = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        // Waits for the fragment to be resumed, not merely present, so typing and submitting act
        // on a fully started screen.
        runUntil { shown.any { it is LoginFragment && it.isResumed } }
        val login = shown.filterIsInstance<LoginFragment>().single()
        login.binding.etPhoneNumber.setText(phone)
        submit(login)
        runUntil { shown.any { it is RedirectAlertFragment } }
        return shown.filterIsInstance<RedirectAlertFragment>().single()
    }

    private fun click(alert: RedirectAlertFragment, button: Int, then: () -> Boolean) {
        alert.requireDialog().findViewById<TextView>(button).performClick()
        runUntil(done = then)
    }

    private val current get() = host.navController.currentDestination!!
    private val shown: List<Fragment> get() = host.childFragmentManager.fragments

    @Test
    fun openMapClosesTheAlertAndLoginOpensTheGasMap() {
        // A short number, submitted through the keyboard's done action rather than the login
        // button.
        val alert = redirectAlertFromLogin("912") {
            it.binding.etPhoneNumber.onEditorAction(EditorInfo.IME_ACTION_DONE)
        }
        assertTrue(alert.requireDialog().findViewById<TextView>(R.id.tv_hint_start).text.contains("Неправильный номер"))
        // Done once the controller has left both login and the alert. getBackStackEntry below
        // throws if the gas map graph is not on the back stack.
        click(alert, R.id.bt_open_map) { current.id != R.id.LoginFragment && current.id != R.id.redirectAlertFragment }
        assertTrue(shown.none { it is RedirectAlertFragment })
        host.navController.getBackStackEntry(R.id.gasnavgraph)
    }

    @Test
    fun repeatClosesTheAlertAndStaysOnLoginWhileRegisterOpensTheRegistration() {
        // Ends with an explicit Unit because performClick returns a Boolean and submit must be
        // (LoginFragment) -> Unit.
        val submit = { login: LoginFragment -> login.binding.btLogin.performClick(); Unit }
        var alert = redirectAlertFromLogin("9990001122", submit)
        click(alert, R.id.bt_repeat) { current.id == R.id.LoginFragment }
        // An extra second, so a dismissal still in progress would show up as a leftover alert in
        // the checks below.
        runFor(1.0)
        assertTrue(shown.none { it is RedirectAlertFragment })
        assertEquals(R.id.LoginFragment, current.id)

        // A second submit from the same login screen must bring the alert back, which shows that
        // repeat left login usable.
        submit(shown.filterIsInstance<LoginFragment>().single())
        runUntil { shown.any { it is RedirectAlertFragment } }
        alert = shown.filterIsInstance<RedirectAlertFragment>().single()
        click(alert, R.id.bt_register) { current.id == R.id.registrationFragment }
        assertEquals(R.id.registrationFragment, current.id)
    }
}
