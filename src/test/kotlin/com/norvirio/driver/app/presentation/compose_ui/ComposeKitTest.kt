/*
 * Tests the shared Compose components in isolation. A plain Application is used, so no app
 * start-up or Koin runs, and native graphics are on, so text is really measured. Each test sets
 * content on the compose rule and finds semantics nodes by text, tag, toggleability or set-text
 * action. It then checks the callbacks or the activity started through the application's shadow.
 */
package com.norvirio.driver.app.presentation.compose_ui

import android.app.Application
import android.content.Intent
import androidx.compose.foundation.layout.Column
import androidx.test.core.app.ApplicationProvider
import com.norvirio.driver.base.utils.Modules
import org.robolectric.Shadows.shadowOf
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application::class)
class ComposeKitTest {
    @get:Rule
    val rule = createComposeRule()

    @Test
    fun drawerItemClosesTheDrawerThenRunsItsAction() {
        var closed = false
        var opened = false
        rule.setContent {
            Column(content = drawer(
                topMenu = listOf(DrawerItem(Modules.FuelMap.displayedName) { opened = true }),
                currentElement = Modules.FuelMap,
                onClose = { closed = true },
            ))
        }
        // With auto advance off, time moves only when the test advances the clock, so the gap
        // between closing the drawer and running the item's action can be observed.
        rule.mainClock.autoAdvance = false
        rule.onNodeWithText("Карта АЗС").performClick()
        // At 100 ms the drawer has been told to close but the item's action has not run yet. By
        // 700 ms it has.
        rule.mainClock.advanceTimeBy(100)
        assertTrue(closed && !opened)
        rule.mainClock.advanceTimeBy(600)
        assertTrue(opened)

        rule.onNodeWithTag("call_support").performClick()
        // nextStartedActivity returns the intent the support entry started. ACTION_DIAL only opens
        // the dialer with a number and places no call.
        val dial = shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
    }

    @Test
    fun agreementRowTogglesThroughOnPressAndItsLinkOpensTheDocument() {
        var presses = 0
        rule.setContent { SignAgreeCheckBox(isChecked = false, onPress = { presses++ }) }
        rule.onNode(isToggleable()).performClick()
        assertEquals(1, presses)
        // The text node beginning with the agreement phrase opens the PDF with ACTION_VIEW, and
        // its data URL ends with the file name.
        rule.onNodeWithText("Согласен с ", substring = true).performClick()
        val view = shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertTrue(view.dataString!!.endsWith("Analogue_of_own_signature.pdf"))
    }

    @Test
    fun otpViewReportsTheCodeOnceEveryBoxIsFilled() {
        val codes = mutableListOf<String>()
        rule.setContent { OtpView(length = 4, onCodeEntered = { codes += it }) }
        "1234".forEachIndexed { i, c ->
            rule.onAllNodes(hasSetTextAction())[i].performTextInput(c.toString())
            rule.waitForIdle()
        }
        // A single entry shows the callback fired once, after the fourth digit, and not after each
        // digit.
        assertEquals(listOf("1234"), codes)
    }

    @Test
    fun dropDownAsksForSuggestionsOnClickAndReportsTheChosenOne() {
        // Held in snapshot state, so assignments from the callbacks recompose DropDown with the
        // new list.
        var suggestions by mutableStateOf(emptySet<SimpleStringDropDownItem>())
        val chosen = mutableListOf<SimpleStringDropDownItem>()
        rule.setContent {
            DropDown(
                value = "",
                onValueChange = {},
                onIconClick = { suggestions = setOf("A", "B").map { it.toSimpleStringDropDownItem() }.toSet() },
                onOptionSelected = { chosen += it; suggestions = emptySet() },
                label = { androidx.compose.material.Text("Тип") },
                suggestions = suggestions,
                onDismiss = {},
            )
        }
        // B exists only after suggestions are filled, so this click must reach onIconClick.
        rule.onNodeWithText("Тип").performClick()
        rule.onNodeWithText("B").performSemanticsAction(SemanticsActions.OnClick)
        assertEquals(listOf(SimpleStringDropDownItem("B")), chosen)
        // onOptionSelected clears the suggestions, so the menu closes and A is gone.
        rule.onNodeWithText("A").assertDoesNotExist()
    }

    @Test
    fun doneSoundLeavesTheScreenUpWhereNoPlayerCanBeMade() {
        // No media player can be made here. The test only checks that the composition survives the
        // call and still shows its text.
        rule.setContent { playDoneSound(); androidx.compose.material.Text("Готово") }
        rule.onNodeWithText("Готово").assertExists()
    }

    @Test
    fun autoSizedTextShrinksUntilTheTextFits() {
        rule.setContent {
            // At 60 dp wide, the text cannot fit at its starting 20 sp.
            AutoSizedText(
                modifier = Modifier.width(60.dp),
                text = "Очень длинная надпись",
                color = Color.Black,
                textStyle = TextStyle(fontSize = 20.sp),
            )
        }
        rule.waitForIdle()
        val layouts = mutableListOf<TextLayoutResult>()
        // GetTextLayoutResult adds the node's current layout to the list, including the font size
        // actually used.
        rule.onAllNodesWithText("Очень длинная надпись")[0].fetchSemanticsNode()
            .config[SemanticsActions.GetTextLayoutResult].action!!(layouts)
        assertTrue(layouts[0].layoutInput.style.fontSize.value < 20f)
        // The shrunk text must also not be cut off with an ellipsis on its first line.
        assertTrue(!layouts[0].multiParagraph.isLineEllipsized(0))
    }
}
