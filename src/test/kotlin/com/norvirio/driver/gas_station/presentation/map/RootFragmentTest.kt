/*
 * Runs the fuel host screen in the host that GasHostTest sets up, reading Compose semantics nodes
 * off the activity. The test starts as a driver with location granted and checks the card and map
 * tabs. It then removes the card from the shared CoreApi account, so a reload collapses the screen
 * to the map alone, and restores the card afterwards. Finally it opens the driver cabinet from the
 * drawer.
 */
package com.norvirio.driver.gas_station.presentation.map

import android.app.Activity
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.fragment.NavHostFragment
import com.norvirio.driver.gas_station.GasHostTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import ru.deliver.driver.R
import stub.backend.CoreApi

/** The fuel host screen from the start of a driver with a card and location granted, and its drawer's driver cabinet. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RootFragmentTest : GasHostTest() {
    /**
     * Tabs are the semantics nodes whose Role is Tab. tab() invokes the onClick action of the
     * first tab whose texts contain the title, then runs the clock for 1.0.
     */
    private fun Activity.tabs() = nodes().filter { it.config.getOrNull(SemanticsProperties.Role) == Role.Tab }
    private fun Activity.tab(title: String) {
        tabs().first { title in it.texts }.config[SemanticsActions.OnClick].action!!.invoke()
        runFor(1.0)
    }
    /**
     * Counts card requests in the backend's request log. The start is expected to make exactly
     * one.
     */
    private fun cardCalls() = backend.log.count { it == "GET /fuel/drivers" }

    @Test
    fun theCardTabShowsTheCachedCardAndItsReloadLeavesTheMapAloneOnceTheCardIsGone() {
        val activity = startAsDriver(grantLocation = true) { "7826 0100 1234 5678" in it.labels() }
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
        // CoreApi.accounts is reached through the type, so this change is shared state. The
        // finally block puts the card back whatever the assertions do.
        account.card = null
        try {
            // The reload control has no text, so it is tapped by the empty label.
            activity.tap("", 0.2)
            runUntil { "Карта АЗС" in activity.labels() }
            assertEquals(2, cardCalls())
            assertTrue("Карта АЗС" in activity.labels())
            assertEquals(0, activity.tabs().size)
        } finally {
            account.card = card
        }

        // the drawer's driver cabinet opens the driver's graph (its permission gate), not the splash's routing again
        activity.tap("Кабинет водителя")
        val host = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        // The gate holds once permissionFragment is anywhere in the back stack, not only on top.
        val gate = { host.navController.currentBackStack.value.any { it.destination.id == R.id.permissionFragment } }
        runUntil(done = gate)
        assertTrue(gate())
    }
}
