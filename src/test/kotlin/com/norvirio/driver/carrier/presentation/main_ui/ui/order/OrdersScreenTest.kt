/*
 * Drives MainBargainsScreen on its "Мои загрузки" tab through taps and text input, then checks the
 * results in the shared ScreensSheetViewModel flows, in CarrierApi.state and in the backend log.
 * openOrders signs in through CarrierStandIn, lets a test change CarrierApi.state before anything
 * loads, and records in alerts every navigation the Navigator reports. Helpers cover the repeated
 * UI steps: filtering by id, opening order 101, picking dropdown options and entering the SMS
 * code. Koin is stopped after each test, so each one starts from a fresh sign-in.
 */
package com.norvirio.driver.carrier.presentation.main_ui.ui.order

import android.os.Looper
import androidx.compose.material.MaterialTheme
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isOff
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.norvirio.driver.carrier.CarrierStandIn
import com.norvirio.driver.carrier.presentation.main_ui.MainBargainsScreen
import com.norvirio.driver.carrier.presentation.main_ui.MenuItem
import com.norvirio.driver.carrier.presentation.main_ui.ui.documents.await
import com.norvirio.driver.carrier.presentation.main_ui.ui.documents.waitForText
import com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels.EditorViewModel
import com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels.ScreensSheetViewModel
import com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels.SheetState
import navigation.Navigator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stub.backend.CarrierApi
import java.time.Duration

/** The carrier cabinet (MainBargainsScreen, the app's Koin) on the "Мои загрузки" tab, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class OrdersScreenTest {
    @get:Rule
    val rule = createComposeRule()
    /**
     * Holds the "text" argument of each navigation, or null when a navigation carries none.
     */
    private val alerts = mutableListOf<String?>()
    /**
     * A getter, so each read resolves from the Koin context that is current at that moment, not
     * one captured before signIn.
     */
    private val screens get() = CarrierStandIn.get<ScreensSheetViewModel>()

    private fun openOrders(prepare: CarrierApi.State.() -> Unit = {}) {
        CarrierStandIn.signIn()
        // prepare runs before setContent, so the screen's first load already sees the changed
        // data.
        CarrierApi.state.prepare()
        CarrierStandIn.get<Navigator>().onNavigate = { alerts += it.arguments.getString("text") }
        rule.setContent { MaterialTheme { MainBargainsScreen {} } }
        // The tab is switched only after the screen has been composed.
        screens.setScreen(MenuItem.LoadsItem)
    }

    /**
     * Several nodes can share a text, for example a title and a button, so only clickable ones are
     * matched and the last one in tree order is tapped.
     */
    private fun click(text: String) = rule.onAllNodes(hasText(text) and hasClickAction()).onLast().performClick()

    private fun filterById(id: String) {
        rule.onNodeWithContentDescription("filter").performClick()
        rule.waitForText("Поиск загрузок")
        // The id goes into the first text field in tree order on the search view.
        rule.onAllNodes(hasSetTextAction())[0].performTextInput(id)
        click("Поиск")
    }

    @After
    fun stop() = stopKoin()

    @Test
    fun myOrdersAreListedFilteredAndACessionOrderDoesNotOpen() {
        // Order 102 is marked as a cession order, so its row shows the notice and tapping it must
        // leave the sheet HIDDEN.
        openOrders { orders.getValue(102).cession = true }
        rule.waitForText("Заказ по договору цессии: действия с ним недоступны")
        rule.onNodeWithText("102").performClick()
        // Waiting for idle lets any sheet opening posted by the click happen before the state is
        // read.
        rule.waitForIdle()
        assertEquals(SheetState.HIDDEN, screens.sheetFlow.value)

        filterById("103")
        rule.waitForText("103")
        rule.onNodeWithText("101").assertDoesNotExist()
        // nothing matches: the empty state leads to the lots tab
        filterById("999")
        click("Найти загрузку")
        // The tab change passes through the view model's flow, so the test polls for it.
        rule.await { screens.screenFlow.value == MenuItem.AvailableLotsItem }

        screens.setScreen(MenuItem.LoadsItem)
        rule.onNodeWithContentDescription("filter").performClick()
        // Reset clears the id filter, so both 101 and 103 are listed again.
        click("Сброс")
        rule.waitForText("101")
        rule.onNodeWithText("103").assertExists()
    }

    @Test
    fun aCounterOfferOnMyBidIsSentWithTheChosenTariff() {
        // Before the screen loads, bidOn places an earlier bid of 90000 on order 104.
        openOrders { CarrierApi.bidOn(104, 90000f) }
        rule.waitForText("104")
        rule.onNodeWithText("104").performClick()
        rule.waitForText("Cделайте предложение напротив желаемых условий оплаты")
        rule.onNode(hasSetTextAction()).performTextInput("95000")
        click("Стандарт")
        // bids must still hold exactly one entry, now with rate 95000, and the sheet must have
        // closed.
        rule.await { CarrierApi.state.bids.single()["rate"] == 95000f && screens.sheetFlow.value == SheetState.HIDDEN }
        // The "Стандарт" tariff is sent with tariff_id given as the string "1".
        assertEquals("1", (CarrierApi.state.bids.single()["tariff"] as Map<*, *>)["tariff_id"])
    }

    /**
     * Seeing "Маршрут" shows the order sheet is open before button is tapped. "Подтвердить" takes
     * the order, and "Заменить данные" replaces its vehicles.
     */
    private fun openOrder101(button: String = "Подтвердить") {
        rule.waitForText("101")
        rule.onNodeWithText("101").performClick()
        rule.waitForText("Маршрут")
        click(button)
    }

    /**
     * The editor loads its data asynchronously, and the dropdown options come from that data, so
     * picks wait for it.
     */
    private fun awaitEditorData() = rule.await { CarrierStandIn.get<EditorViewModel>().state.data != null }

    /**
     * field indexes the dropdowns in tree order, for example 0 for the driver and 1 for the
     * tractor.
     */
    private fun pick(field: Int, option: String) {
        rule.onAllNodesWithContentDescription("dropdown")[field].performClick()
        click(option)
    }

    /** The SMS code view: the code, the consent box, "Подтвердить". */
    private fun confirmWithCode(code: String) {
        // Replacement, not input, so a second call overwrites the earlier code instead of
        // appending to it.
        rule.onNode(hasSetTextAction() and hasText("Код из смс")).performTextReplacement(code)
        // the consent box, ticked once
        if (rule.onAllNodes(isOff()).fetchSemanticsNodes().isNotEmpty()) rule.onNode(isOff()).performScrollTo().performClick()
        click("Подтвердить")
    }

    @Test
    fun anOrderThatNeedsMoreProfileDataShowsWhatIsMissing() {
        openOrders {
            // Status 10 makes order 101 one that can be taken. The extra condition is expected
            // back as " · Паспорт: не загружен".
            orders.getValue(101).status = 10
            conditions += mapOf("title" to "Паспорт: ", "condition" to "не загружен")
        }
        openOrder101()
        rule.waitForText(" · Паспорт: не загружен")
        click("Отмена")
        rule.await { screens.sheetFlow.value == SheetState.HIDDEN }
        // After the cancel, no driver was assigned to the order.
        assertEquals(null, CarrierApi.state.orders.getValue(101).driverId)
    }

    @Test
    fun anOrderIsTakenWithTheChosenVehiclesAndConfirmedBySms() {
        openOrders {
            orders.getValue(101).status = 10
            // A second account with requisites_id 2, which is chosen later through "Второй банк".
            requisites!! += mutableMapOf("requisites_id" to 2, "bank" to "Второй банк", "correspondent_account" to "301",
                "bic" to "045", "account" to "40702810000000000002", "status" to "actual")
        }
        openOrder101()
        rule.waitForText("Тягач")
        awaitEditorData()
        // driver, tractor, semitrailer
        listOf("Сидоров", "А123ВС77", "АА1234 77").forEachIndexed(::pick)
        click("Подтвердить")
        rule.waitForText("Введите код из смс и подтвердите заявку")
        // the payment terms' three blocks stand side by side, each caption on one line
        val captions = listOf("Тариф", "Полный расчет", "Стоимость рейса").map { rule.onNodeWithText(it).fetchSemanticsNode().boundsInRoot }
        // a.right <= b.left means each caption ends before the next one starts, and equal heights
        // mean none of them wrapped. The bounds list serves as the failure message.
        assertTrue(captions.toString(), captions.zipWithNext().all { (a, b) -> a.right <= b.left && a.height == b.height })

        // the other requisites
        rule.onNodeWithText("Банк").performClick()
        click("Второй банк")
        // a wrong code: the error is shown and the code view stays
        confirmWithCode("000000")
        rule.await { alerts.isNotEmpty() }
        // The wrong code produces exactly one alert, "Неверный код".
        assertEquals(listOf("Неверный код"), alerts)

        // a new code once the five minutes are over, then the right one
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(302))
        rule.waitForText("Отправить код повторно")
        // The count taken before the resend lets the test wait for exactly one new code.
        val sent = CarrierApi.state.smsCodes.size
        click("Отправить код повторно")
        rule.await { CarrierApi.state.smsCodes.size == sent + 1 }
        // The newest code is the one just sent.
        confirmWithCode(CarrierApi.state.smsCodes.last())
        rule.waitForText("Заказ подтвержден")
        // 12, 21, 31 and 2 are the picked driver, tractor, semitrailer and requisites.
        with(CarrierApi.state.orders.getValue(101)) { assertEquals(listOf(12, 21, 31, 2), listOf(driverId, carId, trailerId, requisitesId)) }
        // "find more offers": the lots tab
        click("Найти еще предложения")
        rule.await { screens.screenFlow.value == MenuItem.AvailableLotsItem && screens.sheetFlow.value == SheetState.HIDDEN }
    }

    @Test
    fun theVehiclesOfATakenOrderAreReplacedBySms() {
        openOrders {
            with(orders.getValue(101)) {
                // Driver 11, car 21, trailer 31 and offer 501 are already set, so the order opens
                // with "Заменить данные".
                status = 10; driverId = 11; carId = 21; trailerId = 31
                offer = mutableMapOf("id" to 501, "price" to "100000", "is_with_vat" to true, "is_fix_price" to false,
                    "is_approved" to false, "currency" to "RUB")
            }
        }
        openOrder101("Заменить данные")
        awaitEditorData()
        rule.waitForText("Петров Пётр Иванович")
        pick(0, "Сидоров")
        // Only driver and tractor change: driver 11 becomes 12 and car 21 becomes 22, while the
        // trailer keeps 31.
        pick(1, "В456ОР77")
        click("Подтвердить")
        rule.waitForText("Введите код из смс и подтвердите заявку")
        confirmWithCode(CarrierApi.state.smsCodes.last())
        rule.waitForText("Заказ подтвержден")
        with(CarrierApi.state.orders.getValue(101)) { assertEquals(listOf(12, 22), listOf(driverId, carId)) }
        // The replacement is confirmed through offer 501, and the log entry is matched by method
        // and path.
        assertTrue("PATCH /v1/carrier/offer/501/confirm" in CarrierStandIn.backend.log)
    }
}
