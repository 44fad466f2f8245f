/*
 * Drives the registration screen end to end under Robolectric. Each test starts Koin with the app
 * modules plus an inline module that points Retrofit at the local Backend and uses a real
 * TokenStorage. It then records navigation through the Navigator hook instead of performing it.
 * The test reads the SMS and e-mail codes from LoginApi.state, types them into the screen, fills
 * the form, and checks both the user stored on the server and the single navigation action.
 * tearDown stops Koin so the next test's startKoin does not find a running context.
 */
package com.norvirio.driver.login.presentation.registration

import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.navigation.NavDirections
import app.navigation.AlertNavDirections
import com.norvirio.driver.app.presentation.commonViewModel.FuelCardViewModel
import com.norvirio.driver.base.baseModule
import com.norvirio.driver.core.coreModule
import com.norvirio.driver.login.FeatureKoinModule
import model.PhoneData
import navigation.Navigator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import storage.TokenStorage
import storage.TokenStorageImpl
import stub.backend.Backend
import stub.backend.LoginApi

/** The Compose registration flow against the backend stand-in: SMS code, form, e-mail code, register, success. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MainRegistrationScreenTest {
    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()
    /**
     * Started during construction, and JUnit builds one instance per test, so each test gets its
     * own server, which tearDown shuts down.
     */
    private val backend = Backend().start()
    /**
     * Filled only by the onNavigate hook set in setUp; the test waits until it is non-empty and
     * then expects exactly one entry.
     */
    private val navigated = mutableListOf<NavDirections>()

    @Before
    fun setUp() {
        startKoin {
            androidContext(compose.activity.application)
            modules(baseModule, coreModule, module {
                // Binding Retrofit to backend.url sends every API call made by the feature's Koin
                // graph to the server started above.
                single<Retrofit> { Retrofit.Builder().baseUrl(backend.url).addConverterFactory(GsonConverterFactory.create()).build() }
                single<TokenStorage> { TokenStorageImpl(compose.activity) }
                single { FuelCardViewModel(get()) }
            })
            modules(FeatureKoinModule.koinModule)
        }
        // Replacing onNavigate turns each navigation into a recorded NavDirections, so the test
        // can assert on the target without a real NavController.
        GlobalContext.get().get<Navigator>().onNavigate = { navigated += it }
        // The registration lookups use the key 9115556677, which is this saved phone with its
        // formatting removed.
        GlobalContext.get().get<TokenStorage>().savePhoneData(PhoneData("", "+7 (911) 555-66-77"))
    }

    @After
    fun tearDown() {
        stopKoin()
        backend.shutdown()
    }

    private fun waitForText(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

    private fun enterCode(code: String) {
        // Character i goes into the i-th editable node, so this needs one text field per digit, in
        // screen order; a code with more characters than fields fails on the index.
        code.forEachIndexed { i, c -> compose.onAllNodes(hasSetTextAction())[i].performTextInput("$c") }
    }

    @Test
    fun registerCarrier() {
        compose.setContent { MainRegistrationScreen(mainBackListener = {}) }
        waitForText("Для подтверждения телефона")
        enterCode(LoginApi.state.regSmsCodes.getValue("9115556677"))

        waitForText("Зарегистрироваться")
        // Fills the first four editable fields in order, so it depends on the form's field order.
        listOf("Анна", "Смирнова", "anna@example.com", "7707654321").forEachIndexed { i, text ->
            compose.onAllNodes(hasSetTextAction())[i].performTextInput(text)
        }
        val fields = compose.onAllNodes(hasSetTextAction())
        val count = fields.fetchSemanticsNodes().size
        // The two password fields are taken from the end of the list, counted after the form is
        // filled, and each is scrolled into view before typing.
        fields[count - 2].performScrollTo().performTextInput("secret")
        fields[count - 1].performScrollTo().performTextInput("secret")
        fields[count - 1].assert(SemanticsMatcher.keyIsDefined(SemanticsProperties.Password)) // both password fields are masked
        fields[count - 2].assert(SemanticsMatcher.keyIsDefined(SemanticsProperties.Password))
        // Ticks the first two toggleable controls before submitting.
        compose.onAllNodes(isToggleable()).apply { get(0).performScrollTo().performClick(); get(1).performScrollTo().performClick() }
        compose.onNodeWithText("Зарегистрироваться").performScrollTo().performClick()

        waitForText("Введите проверочный код")
        enterCode(LoginApi.state.regEmailCodes.getValue("anna@example.com"))

        waitForText("Продолжить")
        // single() also fails the test unless the stored user has exactly one role.
        assertEquals("carrier", LoginApi.state.users["9115556677"]?.roles?.single())
        compose.onNodeWithText("Продолжить").performScrollTo().performClick()
        compose.waitUntil(5_000) { navigated.isNotEmpty() }
        // Only action ids are compared, so the direction's arguments are not checked.
        assertEquals(AlertNavDirections.lotNavGraphAction().actionId, navigated.single().actionId)
    }
}
