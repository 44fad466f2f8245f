package com.norvirio.driver.gas_station.presentation.map

import android.app.Activity
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.norvirio.driver.gas_station.GasHostTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import stub.backend.CoreApi
import stub.backend.FuelApi
import com.norvirio.driver.fuelcard.RootFragment as QrSheet

/** The fuel host screen from the start of a driver with a card and location granted. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RootFragmentTest : GasHostTest() {
    private fun Activity.tabs() = nodes().filter { it.config.getOrNull(SemanticsProperties.Role) == Role.Tab }
    private fun Activity.tab(title: String) {
        tabs().first { title in it.texts }.config[SemanticsActions.OnClick].action!!.invoke()
        runFor(1.0)
    }
    private fun cardCalls() = backend.log.count { it == "GET /fuel/drivers" }

    @Test
    fun theCardTabShowsTheCachedCardAndItsReloadLeavesTheMapAloneOnceTheCardIsGone() {
        val activity = startAsDriver(grantLocation = true)
        assertTrue(activity.current() is RootFragment)
        // titled by the card state, with the Card and Map tabs; the card is the one the splash loaded (cache, no new call)
        assertTrue(activity.labels().containsAll(listOf("Топливная карта", "7826 0100 1234 5678", "Петров Иван Сергеевич")))
        assertEquals(2, activity.tabs().size)
        assertEquals(1, cardCalls())
        activity.tab("Карта АЗС")
        assertTrue("Список" in activity.nodes().flatMap { it.texts })
        activity.tab("Топливная карта")

        // the reload icon (no text) fetches afresh: no card any more, so the map stands alone under its title
        val account = CoreApi.accounts.getValue("driver-token")
        val card = account.card
        account.card = null
        try {
            activity.tap("", 2.0)
            assertEquals(2, cardCalls())
            assertTrue("Карта АЗС" in activity.labels())
            assertEquals(0, activity.tabs().size)
        } finally {
            account.card = card
        }
    }

    @Test
    fun payByQrOpensTheQrSheetWhoseCloseStopsTheCodeRefresh() {
        FuelApi.lifetimeSeconds = 3
        val activity = startAsDriver(grantLocation = true)
        activity.tap("Оплатить по QR", 3.0)
        val sheet = activity.current() as QrSheet
        assertTrue("Отсканируйте QR-код для оплаты" in activity.labels())
        // a code valid 3 s is asked for again 2 s before its end
        assertTrue(backend.log.count { it == "GET /fuel/drivers/pay" } >= 2)

        activity.tap("close", 1.0)
        assertFalse(sheet.isAdded)
        val asked = backend.log.count { it == "GET /fuel/drivers/pay" }
        runFor(3.0)
        assertEquals(asked, backend.log.count { it == "GET /fuel/drivers/pay" })
    }
}
