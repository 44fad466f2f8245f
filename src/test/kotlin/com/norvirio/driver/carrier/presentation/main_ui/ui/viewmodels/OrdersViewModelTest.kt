/*
 * Calls OrdersViewModel and ScreensSheetViewModel taken straight from Koin, with no UI. The
 * navigator is loaded after signIn, and the local await advances the main looper between checks.
 */
package com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels

import android.os.Looper
import com.norvirio.driver.carrier.CarrierStandIn
import com.norvirio.driver.carrier.presentation.main_ui.MenuItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import navigation.Navigator
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class OrdersViewModelTest {
    @Before
    fun setUp() {
        CarrierStandIn.signIn()
        // the app-wide navigator (BaseKoinModule's), whose alerts the view models send
        loadKoinModules(module { single { Navigator() } })
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    /**
     * Runs at most 100 rounds, each with 100 ms of looper time and 50 ms of real sleep. The sleep
     * gives work on background threads real time to finish, and the final assert fails with "timed
     * out".
     */
    private fun await(done: () -> Boolean) {
        repeat(100) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }
        assertTrue("timed out", done())
    }

    @Test
    fun myOrdersLoadFromTheServerAndTheOrderSheetOpensOnAnOrder() {
        val orders: OrdersViewModel = CarrierStandIn.get()
        val sheet: ScreensSheetViewModel = CarrierStandIn.get()
        orders.getOrders()
        // Both conditions must hold, so the list is never read while a load is still running.
        await { orders.state.orders?.isNotEmpty() == true && !orders.state.isLoading }
        assertTrue(orders.state.orders!!.any { it.id == 101 })
        // Exactly one tariff is enabled, and its carrier name is "Стандарт".
        assertEquals("Стандарт", orders.state.bidSettings!!.tariffs.tariffs.single { it.enabled }.carrierName)

        val order = orders.state.orders!!.first { it.id == 101 }
        orders.setOrder(order)
        sheet.showSheetScreen(MenuItem.EmptyStateItem)
        // Both setOrder and showSheetScreen take effect asynchronously, so the test waits for
        // both.
        await { orders.state.selectedOrder == order && sheet.sheetFlow.value == SheetState.SHOWN }
        assertEquals(MenuItem.EmptyStateItem, sheet.sheetScreenFlow.value)
    }
}
