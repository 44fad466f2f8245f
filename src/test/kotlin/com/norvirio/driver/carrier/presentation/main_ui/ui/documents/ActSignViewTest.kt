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
import androidx.compose.ui.test.performTextReplacement
import androidx.navigation.NavDirections
import com.norvirio.driver.carrier.domain.model.DomainDocument
import com.norvirio.driver.carrier.presentation.main_ui.ui.documents.view.ActSignView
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
        val alerts = mutableListOf<NavDirections>()
        GlobalContext.get().get<Navigator>().onNavigate = { alerts += it }
        var document by mutableStateOf<DomainDocument?>(null)
        var closed = false
        rule.setContent {
            MaterialTheme {
                val doc = document
                if (doc == null) DocumentsListScreen(Modifier, 0, rememberCoroutineScope(), onStationClick = { document = it })
                else ActSignView(document = doc, onClose = { closed = true }, onUpdate = {})
            }
        }
        rule.waitForText("201")
        rule.onNodeWithText("201").performClick()
        rule.await { CarrierApi.state.signCodes[201] != null }
        val code = rule.onNode(hasSetTextAction())
        rule.waitForText("Выслать код еще раз")
        rule.onNodeWithText("Выслать код еще раз").assertIsNotEnabled()
        code.performTextReplacement("000000")
        rule.onNodeWithText("Подписать документы").performClick()
        rule.await { alerts.isNotEmpty() }
        rule.onNodeWithText("Выслать код еще раз").assertIsEnabled()
        assertFalse(CarrierApi.state.orders.getValue(201).signedByCarrier)
        code.performTextReplacement(CarrierApi.state.signCodes.getValue(201))
        rule.onNodeWithText("Подписать документы").performClick()
        rule.await { closed }
        assertTrue(CarrierApi.state.orders.getValue(201).signedByCarrier)
        assertEquals(1, alerts.size)
    }
}
