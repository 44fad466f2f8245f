/*
 * Checks the QR payment sheet through the app's Compose screen. With a 3 s code lifetime it waits
 * for the pay request to repeat, closes the sheet and checks that no more requests go out. It then
 * clears the session and checks the error text. startAsDriver from GasHostTest reaches the card
 * tab, and tap and labels find nodes by their text.
 */
package com.norvirio.driver.fuelcard

import com.norvirio.driver.gas_station.GasHostTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import stub.backend.FuelApi

/** The QR sheet, opened by the fuel card tab's pay button from the start of a driver with a card. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RootFragmentTest : GasHostTest() {
    @Test
    fun payByQrOpensTheQrSheetWhoseCloseStopsTheCodeRefreshAndWhichShowsErrors() {
        // Set before the start so the first code already lives 3 s, which decides when the refresh
        // is asked for.
        FuelApi.lifetimeSeconds = 3
        val activity = startAsDriver(grantLocation = true) { "Оплатить по QR" in it.nodes().flatMap { n -> n.texts } }
        activity.tap("Оплатить по QR", 0.2)
        runUntil { "Отсканируйте QR-код для оплаты" in activity.labels() }
        assertTrue("Отсканируйте QR-код для оплаты" in activity.labels())
        // The sheet is kept to check after closing that it is no longer added.
        val sheet = activity.current() as RootFragment
        // a code valid 3 s is asked for again 2 s before its end
        runUntil { backend.log.count { it == "GET /fuel/drivers/pay" } >= 2 }
        assertTrue(backend.log.count { it == "GET /fuel/drivers/pay" } >= 2)

        activity.tap("close", 1.0)
        assertFalse(sheet.isAdded)
        // The count is taken after closing; a run longer than the lifetime must add no request.
        val asked = backend.log.count { it == "GET /fuel/drivers/pay" }
        runFor(3.0)
        assertEquals(asked, backend.log.count { it == "GET /fuel/drivers/pay" })

        // opened again without a session, the sheet shows the server's refusal
        session.saveDriverToken(null)
        activity.tap("Оплатить по QR", 0.2)
        runUntil { activity.labels().any { it.startsWith("Ошибка: ") } }
        assertTrue(activity.labels().toString(), "Ошибка: Нет авторизации" in activity.labels())
    }
}
