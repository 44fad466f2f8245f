package com.norvirio.driver.carrier.presentation.main_ui

import android.content.Intent
import android.graphics.Color
import android.widget.TextView
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.core.view.drawToBitmap
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.fragment.NavHostFragment
import com.norvirio.driver.app.AppTest
import com.norvirio.driver.app.domain.Token
import com.norvirio.driver.app.presentation.NavHostActivity
import com.norvirio.driver.app.presentation.alertdialog.AlertFragment
import com.norvirio.driver.base.utils.PushTypes
import com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels.CommonUiViewModel
import com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels.CommonUiViewModel.FilterState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.android.controller.ActivityController
import ru.deliver.driver.R
import storage.TokenStorage
import stub.backend.CarrierApi
import stub.backend.CoreApi

/** The carrier's cabinet as the app opens it for a carrier's session: splash → lotnavgraph → RootFragment. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "h1600dp") // a tall screen: the live list shows all its lots at once
class CarrierCabinetTest : AppTest() {
    @get:Rule
    val rule = createEmptyComposeRule()
    /**
     * Set by openCabinet. Every getter below reads through it, so none of them may be used before
     * the cabinet is opened.
     */
    private lateinit var controller: ActivityController<NavHostActivity>
    private val activity get() = controller.get()
    /**
     * Read fresh on every access, so currentDestination always reflects where navigation is now.
     */
    private val navController get() =
        (activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment).navController

    /** Lots L1 (Москва → Тверь, fixed price) and L2 (Казань → Самара) are on the auction. */
    private fun openCabinet(signed: Boolean = true) {
        // The same reset as CarrierStandIn.signIn, plus lot L2 added to the auction, the contract
        // flag chosen per test, the policy accepted, and a refresh token and the carrier role
        // saved.
        System.setProperty("driver.ws.url", backend.wsUrl(CarrierApi.WS_PATH))
        CarrierApi.reset()
        CarrierApi.state.lots["L2"] = CarrierApi.lot("L2", "Казань", "Самара")
        // Passing false makes the cabinet show the contract consent screen before the lots, as the
        // last test relies on.
        CoreApi.accounts.getValue("carrier-token").company!!.contractSigned = signed
        GlobalContext.get().get<TokenStorage>().apply {
            acceptPolicy()
            saveCarrierToken(Token("carrier-token", "refresh"))
            saveRoles(setOf("carrier"))
        }
        // launch, runUntil and backend are inherited from AppTest. Waiting for the root fragment
        // keeps the tests from querying the UI in the middle of navigation.
        controller = launch()
        await { navController.currentDestination?.id == R.id.carrierRootFragment }
    }

    private fun await(done: () -> Boolean) {
        // Asserting after runUntil turns a timeout into a test failure instead of letting the test
        // carry on.
        runUntil(done = done)
        assertTrue("timed out", done())
    }

    /**
     * Matches by substring, so a lot number is found even when it sits inside a longer text node.
     */
    private fun shown(text: String) = rule.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()
    private fun awaitShown(text: String) = await { shown(text) }
    /**
     * Alert dialogs are child fragments of the nav host, so they are looked up there rather than
     * in the activity's own fragment manager.
     */
    private val alerts get() = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment)!!
        .childFragmentManager.fragments.filterIsInstance<AlertFragment>()
    private fun alertShown(text: String) = alerts.any { text in it.requireDialog().findViewById<TextView>(R.id.tv_hint_start).text }
    /**
     * Reads the shared view model's lot filter state. The filter screen and the push below both
     * leave it SHOWN while a filter applies.
     */
    private val lotFilterShown get() = GlobalContext.get().get<CommonUiViewModel>().lotFilterState.value == FilterState.SHOWN

    @Test
    fun cabinetShowsTheLotsTabsAndDrawerAndItsExitLogsOut() {
        openCabinet()
        // Seeing S-L2 proves the socket delivered the seeded lot, and exactly one socket is open
        // for the session.
        awaitShown("S-L2")
        listOf("Кабинет перевозчика", "Доступные рейсы", "Мои загрузки", "Мои оплаты").forEach { assertTrue(it, shown(it)) }
        assertEquals(1, CarrierApi.state.sockets.size)

        // the menu button (the top bar's only button with neither text nor description) opens the drawer
        rule.onNode(SemanticsMatcher("menu") {
            it.config.getOrNull(SemanticsProperties.Role) == Role.Button && SemanticsProperties.Text !in it.config &&
                SemanticsProperties.ContentDescription !in it.config
        }).performClick()
        rule.waitForIdle()
        assertFalse(shown("Кабинет водителя")) // a carrier alone has no driver's cabinet
        rule.onNodeWithTag("Выход").performClick()
        rule.mainClock.advanceTimeBy(600) // the item acts once the drawer has closed
        await { navController.currentDestination?.hierarchy?.any { it.id == R.id.logingraph } == true }
        val session = GlobalContext.get().get<TokenStorage>()
        assertNull(session.getCarrierToken())
        await { CarrierApi.state.sockets.isEmpty() }
    }

    @Test
    fun liveLotsFilterByTheFastFiltersAndTheFilterScreen() {
        openCabinet()
        awaitShown("S-L2")
        assertTrue(shown("S-L1"))

        // a fast filter by the departure region opens the destination row; its reset shows all again
        rule.onNode(hasText("Казань") and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button)).performClick()
        // Only L2 departs from Казань, so L1 drops out of the list while the unloading-region row
        // appears.
        await { !shown("S-L1") && shown("S-L2") && shown("Регион выгрузки") }
        rule.onNodeWithText("Сбросить фильтр").performClick()
        awaitShown("S-L1")

        // a new lot arrives on the socket
        CarrierApi.lotChanged("CREATE", CarrierApi.lot("L3", "Тула", "Орёл"))
        // A lot created after the filter reset shows up live, without any reload.
        awaitShown("S-L3")

        // the filter screen: a lot number applied, then cleared
        rule.onNodeWithContentDescription("filter").performClick()
        awaitShown("Фильтр лотов")
        // The first text field on the filter screen takes the lot number.
        rule.onAllNodes(hasSetTextAction())[0].performTextInput("S-L1")
        rule.onNodeWithText("Применить").performScrollTo().performClick()
        await { !shown("S-L2") && shown("S-L1") }
        // L3 is hidden as well, because only S-L1 matches the number, and the filter state reads
        // SHOWN.
        assertTrue(!shown("S-L3") && lotFilterShown)

        rule.onNodeWithContentDescription("filter").performClick()
        awaitShown("Фильтр лотов")
        // Cancelling clears the applied filter, so all lots return and the state leaves SHOWN.
        rule.onNodeWithText("Отменить").performScrollTo().performClick()
        await { shown("S-L2") && shown("S-L3") }
        assertTrue(!lotFilterShown)
    }

    @Test
    fun aBidGoesOnTheSocketAndTheWonLotOpensTheLoads() {
        openCabinet()
        awaitShown("S-L2")
        rule.onNodeWithText("S-L2").performClick()
        awaitShown("Выберите условия оплаты")
        // the sheet is opaque: its texts lie on white, not on the lots under the scrim
        val title = rule.onNodeWithText("Выберите условия оплаты", substring = true).fetchSemanticsNode().boundsInWindow.topLeft
        // Reads the pixel at the title's top-left corner, which only works because native graphics
        // mode draws real bitmaps.
        assertEquals(Color.WHITE, activity.window.decorView.drawToBitmap().getPixel(title.x.toInt(), title.y.toInt()))
        // The first field takes the rate, and choosing the Стандарт tariff sends the bid.
        rule.onAllNodes(hasSetTextAction())[0].performTextInput("90000")
        rule.onNodeWithText("Стандарт").performScrollTo().performClick()

        // the server takes the bid (not winning yet): the carrier is told it was accepted
        await { alertShown("ваша ставка принята") }
        alerts.single().requireDialog().findViewById<TextView>(R.id.bt_ok).performClick()
        @Suppress("UNCHECKED_CAST")
        val bid = (CarrierApi.state.lots.getValue("L2")["bids"] as List<Map<String, Any?>>).single()
        assertEquals(listOf(90000.0, "1", false, "2"), listOf(bid["rate"], bid["tariff"], bid["fixed"], bid["user_id"]))

        // the auction closes with this carrier as the winner
        val calls = backend.log.size
        CarrierApi.lotChanged("CLOSED", CarrierApi.state.lots.getValue("L2"), winner = "2")
        await { alertShown("загрузка ваша") }
        // A request on either the plain or the v1 orders path counts as the reload. Order 101 then
        // appears in the loads and L2 leaves the live list.
        await { backend.log.drop(calls).any { "GET /orders/carrier" in it || "GET /v1/orders/carrier" in it } }
        awaitShown("101")
        assertTrue(!shown("S-L2"))
    }

    @Test
    fun aNewLoadingPushShowsTheLotsFilteredByItsFilters() {
        openCabinet()
        awaitShown("S-L2")
        rule.onNodeWithText("Мои загрузки").performClick()
        await { !shown("S-L1") }

        // A new-loading push carries its filters as JSON. Delivered to the running activity, it
        // switches back to the live lots filtered by load region Казань without leaving the root
        // fragment.
        controller.newIntent(Intent().putExtra("push", "push").putExtra("topic", PushTypes.NewLoading.id)
            .putExtra("filters", """[{"type":"load_region","value":["Казань"]}]"""))
        awaitShown("S-L2")
        assertTrue(!shown("S-L1") && lotFilterShown)
        assertEquals(R.id.carrierRootFragment, navController.currentDestination?.id)
    }

    @Test
    fun anUnsignedCarrierConsentsAndConfirmsTheContractBySmsBeforeTheLots() {
        openCabinet(signed = false)
        awaitShown("Уважаемые партнеры!")
        // Ticking the consent box and confirming sends the contract SMS code.
        rule.onNode(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Checkbox)).performClick()
        rule.onNodeWithText("Подтвердить").performClick()
        awaitShown("Введите код из SMS")
        CarrierApi.state.contractCode!!.forEachIndexed { i, digit ->
            rule.onAllNodes(hasSetTextAction())[i].performTextInput("$digit")
        }
        awaitShown("S-L2")
        assertTrue(CoreApi.accounts.getValue("carrier-token").company!!.contractSigned)
    }
}
