/*
 * Tests CodeSmsViewModel.register against a local Backend server with numbers that end in an
 * error. setUp starts Koin with Retrofit aimed at the server, records navigations and fills the
 * CacheContainer with the form data and both codes. Only then does it resolve the view model.
 * registerUntilError saves a phone, calls register and pumps the main looper until the state turns
 * into ErrorState. Each test then dispatches that error's repeatAction and checks where it leads,
 * and tearDown stops Koin and the server so every test starts afresh.
 */
package com.norvirio.driver.login.presentation.registration.screens.codesms

import android.os.Looper
import androidx.navigation.NavDirections
import androidx.test.core.app.ApplicationProvider
import cache.CacheContainer
import com.norvirio.driver.app.presentation.commonViewModel.FuelCardViewModel
import com.norvirio.driver.base.baseModule
import com.norvirio.driver.core.coreModule
import com.norvirio.driver.login.FeatureKoinModule
import com.norvirio.driver.login.data.model.EmailCacheWrapper
import com.norvirio.driver.login.data.model.SmsCacheWrapper
import com.norvirio.driver.login.presentation.model.Tax
import com.norvirio.driver.login.presentation.model.ValidatedData
import com.norvirio.driver.login.presentation.registration.screens.codesms.CodeSmsViewModel.CodeSmsViewState
import model.PhoneData
import navigation.Navigator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import ru.deliver.driver.R
import storage.TokenStorage
import storage.TokenStorageImpl
import stub.backend.Backend
import stub.backend.LoginApi
import java.time.Duration

/** Registering with a phone or an e-mail that is already registered. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CodeSmsViewModelTest {
    private val backend = Backend().start()
    private val navigated = mutableListOf<NavDirections>()
    private lateinit var viewModel: CodeSmsViewModel

    @Before
    fun setUp() {
        startKoin {
            androidContext(ApplicationProvider.getApplicationContext())
            modules(baseModule, coreModule, module {
                single<Retrofit> { Retrofit.Builder().baseUrl(backend.url).addConverterFactory(GsonConverterFactory.create()).build() }
                single<TokenStorage> { TokenStorageImpl(get()) }
                single { FuelCardViewModel(get()) }
            })
            modules(FeatureKoinModule.koinModule)
        }
        val koin = GlobalContext.get()
        koin.get<Navigator>().onNavigate = { navigated += it }
        koin.get<CacheContainer>().apply {
            put(ValidatedData("Анна", "Смирнова", "secret", "secret", "7707654321", "carrier@example.com", Tax.WithNDS), "1")
            put(SmsCacheWrapper("1111"), "1")
            put(EmailCacheWrapper("2222"), "1")
        }
        viewModel = koin.get()
    }

    @After
    fun tearDown() {
        stopKoin()
        backend.shutdown()
    }

    private fun registerUntilError(phone: String): CodeSmsViewState.ErrorState {
        GlobalContext.get().get<TokenStorage>().savePhoneData(PhoneData("", phone))
        viewModel.register()
        // Each round runs main-looper work that is due within 50 ms of Robolectric's clock, then
        // sleeps 20 ms of real time for work off the main thread. After 100 rounds, about 2 s of
        // sleep, it fails and reports the current state.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            (viewModel.currentState as? CodeSmsViewState.ErrorState)?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("no error: ${viewModel.currentState}")
    }

    @Test
    fun existingPhoneGoesToLogin() {
        val error = registerUntilError("+7 (900) 111-22-33")
        viewModel.dispatch(error.repeatAction)
        // For this phone the error's repeat action must lead to exactly one navigation, the global
        // action to the login graph.
        assertEquals(R.id.action_global_logingraph, navigated.single().actionId)
    }

    @Test
    fun existingEmailGoesBackToTheForm() {
        val error = registerUntilError("+7 (911) 000-00-01")
        viewModel.dispatch(error.repeatAction)
        // Here the repeat action brings the view model back to ReadyState. The formatted "+7 (911)
        // 000-00-01" has no user under its digits "9110000001", so nothing was registered.
        assertTrue(viewModel.currentState is CodeSmsViewState.ReadyState)
        assertTrue(LoginApi.state.users["9110000001"] == null)
    }
}
