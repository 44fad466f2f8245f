/*
 * Robolectric Compose tests that start from the carrier's document list, tap an order's card, and
 * then work the actions sheet that takes the list's place. Each test seeds the CarrierApi order
 * state through open's prepare hook, fills the sheet's text fields by position, submits, and
 * checks what the backend recorded. The closed flag links sheet and test: onClose sets it and
 * awaitClosed waits for it. Koin is started inside open and stopped after every test.
 */
package com.norvirio.driver.carrier.presentation.main_ui.ui.documents

import android.app.Application
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.norvirio.driver.carrier.domain.model.DomainDocument
import androidx.navigation.NavDirections
import app.navigation.AlertNavDirections
import navigation.Navigator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stub.backend.Account
import stub.backend.CarrierApi
import stub.backend.CoreApi

/** The document actions sheet opened from a tap on a card of the list, as the payments tab opens it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DocumentActionsScreenTest {
    @get:Rule
    val rule = createComposeRule()
    /**
     * JUnit makes a fresh instance per test, so this starts false each time; only the sheet's
     * onClose sets it.
     */
    private var closed = false

    /**
     * prepare runs after Koin is up and before anything is composed, so order edits and Navigator
     * hooks are in place for the first load.
     */
    private fun open(orderId: Int, prepare: (CarrierApi.Order) -> Unit = {}) {
        startDocumentsKoin()
        prepare(CarrierApi.state.orders.getValue(orderId))
        // Snapshot state: setting it from the card's click recomposes the content from the list
        // into the sheet for that document.
        var document by mutableStateOf<DomainDocument?>(null)
        rule.setContent {
            MaterialTheme {
                val doc = document
                if (doc == null) DocumentsListScreen(Modifier, 0, rememberCoroutineScope(), onStationClick = { document = it })
                else DocumentActionsScreen(document = doc, onClose = { closed = true })
            }
        }
        // The card shows the order id as text; waiting for it covers the list's load before the
        // tap.
        rule.waitForText("$orderId")
        rule.onNodeWithText("$orderId").performClick()
    }

    /**
     * Fields are counted in tree order among nodes that accept text, so index 0 is the first input
     * on the sheet.
     */
    private fun field(index: Int) = rule.onAllNodes(hasSetTextAction())[index]

    private fun awaitClosed() = rule.await { closed }

    /** The sheets take a tap once the carrier's profile is in (their spinner gone). */
    private fun awaitProfile() =
        rule.await { rule.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.ProgressBarRangeInfo)).fetchSemanticsNodes().isEmpty() }

    /**
     * Koin's global context holds one started application at a time, so the next test's open could
     * not start it again otherwise.
     */
    @After
    fun stop() = stopKoin()

    @Test
    fun generatesTheDocumentsWithTheTypedNumber() {
        // Confirm stays disabled until a number is typed; the typed value reaches the backend
        // under carrier_utd_blank_num.
        open(201)
        rule.waitForText("Введите номер ваших документов для заказа")
        rule.onNodeWithText("Подтвердить").assertIsNotEnabled()
        field(0).performTextInput("77")
        awaitProfile()
        rule.onNodeWithText("Подтвердить").performScrollTo().performClick()
        awaitClosed()
        assertEquals(mapOf("carrier_utd_blank_num" to "77"), CarrierApi.state.orders.getValue(201).generated)
    }

    @Test
    fun sendsTheDocumentsToAValidEmailOnly() {
        // With the documents already generated, the sheet offers the download, mailing and posting
        // actions.
        open(201) { it.generated = mapOf("carrier_utd_blank_num" to "5") }
        rule.waitForText("Скачать комплект документов")
        rule.onNodeWithText("Скачать комплект документов").performScrollTo().performClick()
        rule.waitForText("Отправить")
        // An address without a dotted domain keeps Send disabled; only the second one goes out,
        // recorded with its order id.
        field(0).performTextReplacement("carrier@mail")
        rule.onNodeWithText("Отправить").assertIsNotEnabled()
        field(0).performTextReplacement("carrier@mail.ru")
        rule.onNodeWithText("Отправить").performScrollTo().performClick()
        awaitClosed()
        assertEquals(listOf(201 to "carrier@mail.ru"), CarrierApi.state.emails)
    }

    @Test
    fun reportsThePostingOfOriginalsWithAValidDateOnly() {
        open(201) { it.generated = mapOf("carrier_utd_blank_num" to "6") }
        rule.waitForText("Сообщить об отправке оригиналов документов")
        rule.onNodeWithText("Сообщить об отправке оригиналов документов").performScrollTo().performClick()
        rule.waitForText("Трек номер", substring = true)
        // Day 32 is rejected; the accepted 21.12.26 is sent as 2026-12-21, and the carrier Почта
        // России is sent although the test never types it.
        field(0).performTextInput("32.12.26")
        field(1).performTextInput("RA123")
        rule.onNodeWithText("Отправить").assertIsNotEnabled()
        field(0).performTextReplacement("21.12.26")
        rule.onNodeWithText("Отправить").performScrollTo().performClick()
        awaitClosed()
        val track = CarrierApi.state.orders.getValue(201).postTrack!!
        assertEquals(listOf("2026-12-21", "Почта России", "RA123"), listOf(track["sent_at"], track["sent_by"], track["track"]))
    }

    @Test
    fun deletesThePostInfo() {
        // A stored post track makes the sheet offer its deletion; afterwards the order has none.
        open(201) {
            it.generated = mapOf("carrier_utd_blank_num" to "7")
            it.postTrack = mapOf("sent_at" to "2026-12-21", "sent_by" to "Почта России", "track" to "RA1")
        }
        rule.waitForText("Удалить информацию об отправке")
        awaitProfile()
        rule.onNodeWithText("Удалить информацию об отправке").performScrollTo().performClick()
        awaitClosed()
        assertNull(CarrierApi.state.orders.getValue(201).postTrack)
    }

    @Test
    fun aProfileThatFailsToLoadEndsInItsAlertAndTheSheet() {
        // With the account removed the profile request fails; the hook records every navigation,
        // and exactly one, the global alert, is expected while the sheet still shows.
        val alerts = mutableListOf<NavDirections>()
        var account: Account? = null
        open(201) {
            it.generated = mapOf("carrier_utd_blank_num" to "7")
            // The Navigator comes from Koin, so it can only be fetched once open has started Koin.
            GlobalContext.get().get<Navigator>().onNavigate = { alerts += it }
            account = CoreApi.accounts.remove("carrier-token")
        }
        // The account map outlives the test, so the account is put back even when an assertion
        // fails.
        try {
            rule.waitForText("Сообщить об отправке оригиналов документов")
            awaitProfile()
            assertEquals(AlertNavDirections.ActionGlobalAlertFragment::class.java, alerts.single().javaClass)
        } finally {
            CoreApi.accounts["carrier-token"] = account!!
        }
    }
}
