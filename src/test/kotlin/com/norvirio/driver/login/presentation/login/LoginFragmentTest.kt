/*
 * Hosts the login graph's start destination in a Robolectric FragmentActivity, with the app's Koin
 * modules and a local Backend, and drives LoginFragment through its view binding. Every navigation
 * goes through the Koin Navigator, whose onNavigate hook records the directions. The tests
 * therefore assert on what was navigated to rather than on screens. Alert answers are simulated by
 * posting fragment results under 'alertDialog', and activity results and the SMS broadcast are fed
 * in directly. idle() pumps the main looper with short real sleeps until a condition holds.
 */
package com.norvirio.driver.login.presentation.login

import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.Status
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavDirections
import androidx.navigation.fragment.NavHostFragment
import app.navigation.AlertNavDirections
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.norvirio.driver.app.presentation.commonViewModel.FuelCardViewModel
import com.norvirio.driver.app.presentation.compose_ui.AppTheme
import com.norvirio.driver.gas_station.presentation.map.MainScreen
import com.norvirio.driver.base.baseModule
import com.norvirio.driver.core.coreModule
import com.norvirio.driver.core.data.cache.CardCache
import com.norvirio.driver.core.data.cache.CardCacheState
import com.norvirio.driver.login.FeatureKoinModule
import navigation.Navigator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import ru.deliver.driver.login.R
import storage.TokenStorage
import storage.TokenStorageImpl
import stub.backend.Backend
import stub.backend.LoginApi
import java.time.Duration

/** The login screen in the login graph, against the backend stand-in; navigation is read off the app's Navigator. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LoginFragmentTest {
    private val backend = Backend().start()
    private val navigated = mutableListOf<NavDirections>()
    /**
     * Set in setUp to the login graph's start destination.
     */
    private lateinit var fragment: LoginFragment

    @Before
    fun setUp() {
        // The activity is taken through resume and made visible before Koin starts, so
        // androidContext and TokenStorageImpl receive a live activity.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).create().start().resume().visible().get()
        startKoin {
            androidContext(activity.application)
            modules(baseModule, coreModule, module {
                single<Retrofit> { Retrofit.Builder().baseUrl(backend.url).addConverterFactory(GsonConverterFactory.create()).build() }
                single<TokenStorage> { TokenStorageImpl(activity) }
                // Registered as a single, so the FuelCardViewModel that fuelMapWithoutLogin
                // dispatches to is the same instance Koin hands out everywhere.
                single { FuelCardViewModel(get()) }
            })
            modules(FeatureKoinModule.koinModule)
        }
        // Every navigation the Navigator is asked for is appended to navigated.
        GlobalContext.get().get<Navigator>().onNavigate = { navigated += it }
        // The theme is set before the NavHostFragment inflates its first destination.
        activity.setTheme(ru.deliver.driver.R.style.AppTheme)
        val host = NavHostFragment.create(ru.deliver.driver.R.xml.logingraph)
        // commitNow adds the host synchronously as the primary navigation fragment. The idle after
        // it lets the start destination attach before it is read from the child fragment manager.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow()
        idle()
        fragment = host.childFragmentManager.primaryNavigationFragment as LoginFragment
    }

    @After
    fun tearDown() {
        stopKoin()
        backend.shutdown()
    }

    /**
     * Runs up to 500 rounds of 100 ms looper time with 20 ms real sleeps, checking the condition
     * after each round, so the default returns after one round. If the condition never holds, it
     * returns quietly and leaves the following assertion to fail.
     */
    private fun idle(until: () -> Boolean = { true }) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (until()) return
            Thread.sleep(20)
        }
    }

    private fun enterCode(code: String) = with(fragment.binding) {
        // zip pairs the four OTP boxes with the code's characters and stops at the shorter list. A
        // longer code is cut to four characters, and a shorter one leaves some boxes untouched.
        listOf(otpEdittext1, otpEdittext2, otpEdittext3, otpEdittext4).zip(code.toList()).forEach { (box, c) -> box.setText("$c") }
    }

    private fun sendCode(phone: String) = with(fragment.binding) {
        etPhoneNumber.setText(phone)
        assertTrue(btLogin.isEnabled)
        btLogin.performClick()
        // Waits for the code input to appear, which shows the code request succeeded.
        idle { ilCode.visibility == View.VISIBLE }
    }

    @Test
    fun invalidPhoneShowsRedirectAlert() = with(fragment.binding) {
        etPhoneNumber.setText("9001112233")
        assertTrue(btLogin.isEnabled)
        // a number cleared at once no longer offers the login
        etPhoneNumber.setText("")
        assertTrue(!btLogin.isEnabled)
        etPhoneNumber.setText("912")
        // The input mask turns the typed 912 into '+7 (912', which is too short to enable login.
        assertEquals("+7 (912", etPhoneNumber.text.toString())
        assertTrue(!btLogin.isEnabled)
        // The IME Done action submits the short number anyway, and it ends in a redirect alert
        // with the wrong-number text.
        etPhoneNumber.onEditorAction(EditorInfo.IME_ACTION_DONE)
        idle { navigated.isNotEmpty() }
        val alert = navigated.single() as AlertNavDirections.ActionGlobalRedirectAlertFragment
        assertEquals("Неправильный номер телефона", alert.text)
    }

    @Test
    fun unknownUserOffersRegistration() = with(fragment.binding) {
        etPhoneNumber.setText("9990001122")
        btLogin.performClick()
        idle { navigated.isNotEmpty() }
        assertTrue((navigated.single() as AlertNavDirections.ActionGlobalRedirectAlertFragment).canRegister)
        // Posts an 'alertDialog' result whose key is the btReg id as a string, set to true. The
        // fragment then makes a second navigation, to registration.
        fragment.parentFragmentManager.setFragmentResult("alertDialog", bundleOf(R.id.btReg.toString() to true))
        idle { navigated.size == 2 }
        assertEquals(R.id.action_LoginFragment_to_registrationFragment, navigated[1].actionId)
    }

    @Test
    fun driverLogsInWithTheRightCode() = with(fragment.binding) {
        // The leading 8 is taken as the country prefix, so the stored phone comes out in the +7
        // format checked below.
        sendCode("89001112233")
        assertEquals(View.GONE, ilPhone.visibility)
        assertEquals("+7 (900) 111-22-33", GlobalContext.get().get<TokenStorage>().getPhoneData()?.phone)
        // Picks 0000 unless that is the real code, and 1111 otherwise, so the entry is always
        // wrong.
        enterCode("0000".takeIf { it != LoginApi.state.loginCodes["9001112233"] } ?: "1111")
        idle { navigated.isNotEmpty() }
        // The wrong code produces a plain alert as the first navigation.
        assertTrue(navigated.single() is AlertNavDirections.ActionGlobalAlertFragment)
        enterCode(LoginApi.state.loginCodes.getValue("9001112233"))
        idle { navigated.size == 2 }
        val storage = GlobalContext.get().get<TokenStorage>()
        assertEquals(setOf("driver"), storage.getRoles())
        assertEquals("driver", LoginApi.owner(storage.getDriverToken()?.accessToken)?.role)
        // Either the gas graph or the main graph is accepted as the driver's destination.
        assertTrue(navigated[1].actionId in setOf(ru.deliver.driver.R.id.action_global_gasnavgraph, ru.deliver.driver.R.id.action_global_main_graph))
    }

    @Test
    fun bothRolesChooseTheCabinet() = with(fragment.binding) {
        sendCode("9003334455")
        enterCode(LoginApi.state.loginCodes.getValue("9003334455"))
        idle { navigated.isNotEmpty() }
        assertTrue(navigated.single() is AlertNavDirections.ActionGlobalSelectorAlertFragment)
        // The selector's answer is posted as 'nav' set to 'carrier', which leads to the lot graph.
        fragment.parentFragmentManager.setFragmentResult("alertDialog", bundleOf("nav" to "carrier"))
        idle { navigated.size == 2 }
        assertEquals(AlertNavDirections.lotNavGraphAction().actionId, navigated[1].actionId)
    }

    @Test
    fun backInCodeModeReturnsToPhone() = with(fragment.binding) {
        sendCode("9002223344")
        // Back is dispatched through the activity's OnBackPressedDispatcher while the code step is
        // shown.
        fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
        idle()
        assertEquals(View.VISIBLE, ilPhone.visibility)
        assertEquals(View.GONE, ilCode.visibility)
    }

    @Test
    fun fuelMapWithoutLogin() = with(fragment.binding) {
        btMap.performClick()
        idle { navigated.isNotEmpty() }
        // The map button works without a session and goes to gasnavgraph2.
        assertEquals(ru.deliver.driver.R.id.action_global_gasnavgraph2, navigated.single().actionId)
        // with no user there is no card: the fuel screen's load ends empty, so it shows the map alone, untabbed
        val card = GlobalContext.get().get<FuelCardViewModel>().apply { dispatch(FuelCardViewModel.FuelCardAction.ShowLoadingAction) }
        idle { card.currentState !is FuelCardViewModel.FuelCardState.Loading }
        assertEquals(FuelCardViewModel.FuelCardState.EmptyState, card.currentState)

        // no network at the next start (the card not cached): the card call fails, yet without a session the screen is
        // still the map alone, with no tabs to tap
        backend.shutdown()
        // With the cache marked Stale and the backend down, the next load ends in ErrorState.
        GlobalContext.get().get<CardCache>().state = CardCacheState.Stale
        card.dispatch(FuelCardViewModel.FuelCardAction.ShowLoadingAction)
        idle { card.currentState == FuelCardViewModel.FuelCardState.ErrorState }
        assertEquals(FuelCardViewModel.FuelCardState.ErrorState, card.currentState)
        // The gas-station feature module is added to the running Koin graph before MainScreen is
        // composed.
        loadKoinModules(com.norvirio.driver.gas_station.FeatureKoinModule.koinModule)
        val screen = ComposeView(fragment.requireContext()).apply { setContent { AppTheme { MainScreen({}) } } }
        fragment.requireActivity().setContentView(screen)
        idle()
        // The ComposeView's first child is the view that implements ViewRootForTest. Its semantics
        // are read with merging enabled.
        val nodes = (screen.getChildAt(0) as ViewRootForTest).semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
        assertTrue(nodes.none { it.config.getOrNull(SemanticsProperties.Role) == Role.Tab })
        val texts = nodes.mapNotNull { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() }
        // The collected texts serve as the failure message, so a failing run shows what the screen
        // displayed.
        assertTrue(texts.toString(), "Карта АЗС" in texts && "Топливная карта" !in texts)
    }

    @Test
    fun hintPickerAndSmsConsent() = with(fragment.binding) {
        // A credential result for request code 1010 fills the phone field, formatted from
        // '+79003334455' to '+7 (900) 333-44-55'.
        fragment.onActivityResult(1010, Activity.RESULT_OK, Intent().putExtra(Credential.EXTRA_KEY, Credential.Builder("+79003334455").build()))
        assertEquals("+7 (900) 333-44-55", etPhoneNumber.text.toString())
        btLogin.performClick()
        idle { ilCode.visibility == View.VISIBLE }
        val consent = Intent("consent")
        // The app is granted SmsRetriever.SEND_PERMISSION and then sends the SMS-retrieved
        // broadcast itself, with a success status and an intent under EXTRA_CONSENT_INTENT.
        shadowOf(fragment.requireActivity().application).grantPermissions(SmsRetriever.SEND_PERMISSION)
        fragment.requireContext().sendBroadcast(Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
            .putExtra(SmsRetriever.EXTRA_STATUS, Status.RESULT_SUCCESS).putExtra(SmsRetriever.EXTRA_CONSENT_INTENT, consent))
        idle()
        // The fragment is expected to start that consent intent for a result.
        assertEquals("consent", shadowOf(fragment.requireActivity()).nextStartedActivityForResult.intent.action)
        // The message wraps the code in other text, so the fragment has to pull the code out of
        // it.
        val sms = "Код для входа: " + LoginApi.state.loginCodes.getValue("9003334455") + ", действует 5 минут"
        fragment.onActivityResult(3456, Activity.RESULT_OK, Intent().putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, sms))
        idle { navigated.isNotEmpty() }
        // This number has both roles, so a correct code ends at the role selector, as in
        // bothRolesChooseTheCabinet.
        assertTrue(navigated.single() is AlertNavDirections.ActionGlobalSelectorAlertFragment)
    }
}
