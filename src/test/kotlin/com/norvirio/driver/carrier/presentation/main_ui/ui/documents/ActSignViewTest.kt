/*
 * Signs a carrier's act on the documents screen end to end. The list opens the actions sheet for
 * order 201, the act is signed with an SMS code after one wrong try, and the sheet then offers the
 * document kit. Navigation requests go into a list instead of opening a screen, so the error
 * alerts can be counted.
 */
package com.norvirio.driver.carrier.presentation.main_ui.ui.documents

import android.app.Application
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.navigation.NavDirections
import com.norvirio.driver.carrier.domain.model.DomainDocument
import navigation.Navigator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stub.backend.CarrierApi
import stub.backend.CoreApi

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ActSignViewTest {
    @get:Rule
    val rule = createComposeRule()

    @After
    fun stop() = stopKoin()

    @Test
    fun signsTheActWithTheSmsCodeAfterAWrongOne() {
        startDocumentsKoin()
        // a freshly generated act of a carrier with the e-signature contract: the selector offers its signing
        CarrierApi.state.orders.getValue(201).generated = mapOf("carrier_utd_blank_num" to "8")
        CoreApi.accounts.getValue("carrier-token").company!!.contractSigned = true
        val alerts = mutableListOf<NavDirections>()
        // Alerts are shown through the navigator, so capturing its directions counts them.
        GlobalContext.get().get<Navigator>().onNavigate = { alerts += it }
        // Observable state, so setting it swaps the list for the actions sheet and back again.
        var document by mutableStateOf<DomainDocument?>(null)
        var closed = false
        rule.setContent {
            MaterialTheme {
                val doc = document
                if (doc == null) DocumentsListScreen(Modifier, 0, rememberCoroutineScope(), onStationClick = { document = it })
                else DocumentActionsScreen(document = doc, onClose = { closed = true })
            }
        }
        rule.waitForText("201")
        rule.onNodeWithText("201").performClick()
        rule.waitForText("Подписать Акт")
        rule.onNodeWithText("Подписать Акт").performScrollTo().performClick()
        rule.await { CarrierApi.state.signCodes[201] != null }
        val code = rule.onNode(hasSetTextAction())
        rule.waitForText("Выслать код еще раз")
        // Resending is disabled right after the code goes out. By the time the wrong-code alert
        // has appeared, it is enabled again.
        rule.onNodeWithText("Выслать код еще раз").assertIsNotEnabled()
        code.performTextReplacement("000000")
        rule.onNodeWithText("Подписать документы").performScrollTo().performClick()
        rule.await { alerts.isNotEmpty() }
        rule.onNodeWithText("Выслать код еще раз").assertIsEnabled()
        assertFalse(CarrierApi.state.orders.getValue(201).signedByCarrier)
        // The recorded code closes the sheet and signs the order, with the alert count still at
        // one from the wrong try.
        code.performTextReplacement(CarrierApi.state.signCodes.getValue(201))
        rule.onNodeWithText("Подписать документы").performScrollTo().performClick()
        rule.await { closed }
        assertTrue(CarrierApi.state.orders.getValue(201).signedByCarrier)
        assertEquals(1, alerts.size)
        // once signed, the selector offers the kit
        document = null
        rule.waitForText("201")
        rule.onNodeWithText("201").performClick()
        rule.waitForText("Скачать комплект документов")
        rule.onNodeWithText("Скачать комплект документов").assertIsEnabled()
    }
}
