/*
 * Builds a Koin graph from the login feature's data and domain modules, plus a Retrofit client for
 * a local Backend, token storage and a cache. Each use case is then resolved from that graph.
 * Codes the backend generates are read back from LoginApi.state, so a test can enter the right
 * one. One test covers the login code flow and the role its token gets. The other walks
 * registration in order: phone by SMS, INN check and suggestions, e-mail, register, then the
 * duplicate cases.
 */
package com.norvirio.driver.login.domain.usecase

import androidx.test.core.app.ApplicationProvider
import cache.CacheContainer
import com.norvirio.driver.base.mapper.Result2
import com.norvirio.driver.login.data.dataModule
import com.norvirio.driver.login.domain.domainModule
import com.norvirio.driver.login.presentation.model.Tax
import com.norvirio.driver.login.presentation.model.ValidatedData
import kotlinx.coroutines.runBlocking
import model.PhoneData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import storage.TokenStorage
import storage.TokenStorageImpl
import stub.backend.Backend
import stub.backend.LoginApi

/** The login and registration use cases against the backend stand-in, through the login feature's Koin modules. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LoginUseCasesTest {
    /**
     * A new Backend starts for every test instance. tearDown shuts it down after Koin stops.
     */
    private val backend = Backend().start()

    @Before
    fun setUp() {
        startKoin {
            modules(module {
                // Gson is the only converter and there is no host rewrite, so every request goes
                // to backend.url.
                single<Retrofit> { Retrofit.Builder().baseUrl(backend.url).addConverterFactory(GsonConverterFactory.create()).build() }
                single<TokenStorage> { TokenStorageImpl(ApplicationProvider.getApplicationContext()) }
                single { CacheContainer() }
            }, dataModule, domainModule)
        }
    }

    @After
    fun tearDown() {
        stopKoin()
        backend.shutdown()
    }

    /**
     * Resolves by class through KoinJavaComponent.get, so use cases are found without any Koin
     * scope.
     */
    private inline fun <reified T : Any> get(): T = get(T::class.java)

    @Test
    fun sendCodeThenCheckCode() = runBlocking {
        val unknown = get<SendCodeUseCase>().execute("9990000000") as SendCodeUseCase.SendCodeResult.Error
        assertEquals("error_user_does_not_exist", unknown.error)

        val sent = get<SendCodeUseCase>().execute("9003334455") as SendCodeUseCase.SendCodeResult.Success
        // A known number lists both carrier and driver as enabled roles.
        assertEquals(listOf("carrier", "driver"), sent.data.getData().getRoles().getEnabledRoles())

        val wrong = get<CheckCodeUseCase>().execute("9003334455", "no", "driver") as CheckCodeUseCase.Result2.Error
        assertEquals("error_sms_login_code_invalid", wrong.error)

        val code = LoginApi.state.loginCodes.getValue("9003334455")
        // The role passed at check time decides the token. Checking with carrier yields a token
        // that LoginApi attributes to a carrier.
        val token = get<CheckCodeUseCase>().execute("9003334455", code, "carrier") as CheckCodeUseCase.Result2.Success
        assertEquals("carrier", LoginApi.owner(token.token.accessToken)?.role)
    }

    @Test
    fun registerCarrier() = runBlocking {
        val storage = get<TokenStorage>()
        val cache = get<CacheContainer>()
        // The SMS steps take no phone argument; they work from the phone saved here.
        storage.savePhoneData(PhoneData("", "+7 (911) 222-33-44"))
        assertTrue(get<SendCodeBySmsForReg>()() is Result2.DeleteSuccess)
        assertTrue(get<CheckCodeBySmsForReg>().checkCodeBySms("0000") is Result2.DeleteFailure)
        // The code is keyed by the bare ten digits, so '+7 (911) 222-33-44' becomes 9112223344.
        val smsCode = LoginApi.state.regSmsCodes.getValue("9112223344")
        assertTrue(get<CheckCodeBySmsForReg>().checkCodeBySms(smsCode) is Result2.DeleteSuccess)

        // Before registration, the two INNs answer differently: Idle for the first and Empty for
        // the second. The suggestion search below finds the second one.
        assertEquals(LoginState.Idle, get<CheckInnUseCase>().checkInnStatus("7701234567"))
        assertEquals(LoginState.Empty, get<CheckInnUseCase>().checkInnStatus("7707654321"))
        val found = get<GetInnSuggestUseCase>().getInnSuggestions("груз") as Result2.DeleteSuccess
        assertEquals(listOf("7707654321"), found.data.getList().map { it.getInn() })

        // The registration details are cached under key '1' before the e-mail steps and
        // RegisterUseCase run, since those take no arguments.
        cache.put(ValidatedData("Иван", "Петров", "secret", "secret", "7707654321", "ivan@example.com", Tax.WithoutNDS), "1")
        assertTrue(get<SendCodeByEmailForReg>()() is Result2.DeleteSuccess)
        val emailCode = LoginApi.state.regEmailCodes.getValue("ivan@example.com")
        assertTrue(get<CheckCodeByEmailForReg>().checkCodeByEmail(emailCode) is Result2.DeleteSuccess)

        assertTrue(get<RegisterUseCase>()() is Result2.DeleteSuccess)
        assertEquals("carrier", LoginApi.owner(storage.getCarrierToken()?.accessToken)?.role)
        // After registering with it, the second INN answers Idle instead of Empty.
        assertEquals(LoginState.Idle, get<CheckInnUseCase>().checkInnStatus("7707654321"))
        // The same phone again, then another phone with the same e-mail.
        assertEquals("error_user_with_phone_number_exist", (get<RegisterUseCase>()() as Result2.DeleteFailure).error)
        storage.savePhoneData(PhoneData("", "+7 (911) 222-33-55"))
        // With only the phone changed, the duplicate e-mail is reported. When both were
        // duplicates, the phone error was the one returned.
        assertEquals("error_user_with_email_exist", (get<RegisterUseCase>()() as Result2.DeleteFailure).error)
    }
}
