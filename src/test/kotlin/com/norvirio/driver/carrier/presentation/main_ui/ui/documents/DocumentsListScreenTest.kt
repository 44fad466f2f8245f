/*
 * Composes DocumentsListScreen over the Koin context from startDocumentsKoin. start blocks until
 * order 201 has loaded, so every test begins from a filled first page, and stop tears Koin down
 * after each test. The tests cover paging to the last entry, the "Выполнены" status filter, and
 * the empty result of a search by order id.
 */
package com.norvirio.driver.carrier.presentation.main_ui.ui.documents

import android.app.Application
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DocumentsListScreenTest {
    @get:Rule
    val rule = createComposeRule()

    @Before
    fun start() {
        startDocumentsKoin()
        rule.setContent {
            // The screen gets index 0 and a scope tied to the composition, and station clicks are
            // ignored.
            MaterialTheme { DocumentsListScreen(Modifier, 0, rememberCoroutineScope(), onStationClick = {}) }
        }
        rule.waitForText("201")
    }

    @After
    fun stop() = stopKoin()

    @Test
    fun pagesToTheLastDocumentAndFiltersThePaidOnes() {
        // 12 finished orders: a page of 10, then the last page of 2
        rule.onNode(hasScrollAction()).performScrollToNode(hasText("212"))
        // The status chip may be off screen after scrolling to the end, so it is scrolled into
        // view before the click.
        rule.onNode(hasScrollAction()).performScrollToNode(hasText("Выполнены"))
        rule.onNodeWithText("Выполнены").performClick()
        // The test waits for 209 before checking that 201 is gone, so the check runs on the
        // filtered list and not on the old one still on screen.
        rule.waitForText("209")
        rule.onNodeWithText("201").assertDoesNotExist()
    }

    @Test
    fun anOrderIdWithNoMatchShowsTheEmptyText() {
        // The only text field takes an order id that matches none of the orders.
        rule.onNode(hasSetTextAction()).performTextInput("2129999")
        rule.waitForText("Загрузок не найдено")
        rule.onNodeWithText("201").assertDoesNotExist()
    }
}
