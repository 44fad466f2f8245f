/*
 * Checks the carrier bottom bar and the top bar's filter button against one ScreensSheetViewModel.
 * A tab sets the current section, and the filter button opens the filter for whichever tab is
 * current, read through the collected screen state.
 */
package com.norvirio.driver.carrier.presentation.main_ui.ui.common

import android.app.Application
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.norvirio.driver.carrier.presentation.main_ui.MenuItem
import com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels.ScreensSheetViewModel
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CarrierBottomNavBarTest {
    @get:Rule
    val rule = createComposeRule()

    @Test
    fun tabsSwitchTheSectionAndTheFilterButtonOpensTheTabsFilter() {
        val screens = ScreensSheetViewModel()
        rule.setContent {
            val screen by screens.screen.collectAsState()
            Column {
                // The filter button passes the screen last collected from the view model, so it
                // follows whichever tab is picked below.
                NavbarWithDilog(false) { screens.openFilter(screen) }
                CarrierBottomNavBar(screensViewModel = screens)
            }
        }
        rule.onNodeWithText("Мои загрузки").performClick()
        rule.waitForIdle()
        assertEquals(MenuItem.LoadsItem, screens.screenFlow.value)
        // The filter opens ErrorItem from the loads tab, SpacerItem from the available trips and
        // PaymentsItem from payments. Each is read after waitForIdle so the click has been
        // handled.
        rule.onNodeWithContentDescription("filter").performClick()
        rule.waitForIdle()
        assertEquals(MenuItem.ErrorItem, screens.screenFlow.value)

        rule.onNodeWithText("Доступные рейсы").performClick()
        rule.onNodeWithContentDescription("filter").performClick()
        rule.waitForIdle()
        assertEquals(MenuItem.SpacerItem, screens.screenFlow.value)
        rule.onNodeWithText("Мои оплаты").performClick()
        rule.onNodeWithContentDescription("filter").performClick()
        rule.waitForIdle()
        assertEquals(MenuItem.PaymentsItem, screens.screenFlow.value)
    }
}
