/*
 * route stores an accepted policy and the requested tokens with matching roles. It records
 * navigation through the Navigator callback and runs SplashViewModel.onLoadData until it navigates
 * or flags the cabinet selector. The CoreApi accounts decide the rest: whether a driver has a fuel
 * card and which roles the server confirms.
 */
package com.norvirio.driver.app.presentation.splash

import android.content.Intent
import androidx.navigation.NavDirections
import com.norvirio.driver.app.AppTest
import com.norvirio.driver.app.domain.Token
import com.norvirio.driver.base.presentation.viewmodel.Event
import com.norvirio.driver.base.utils.PushTypes
import events.EventSource
import navigation.Navigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import ru.deliver.driver.R
import stub.backend.CoreApi
import storage.TokenStorage

/** Start routing: the stored session and the server's roles decide the first graph. */
@RunWith(RobolectricTestRunner::class)
class SplashViewModelTest : AppTest() {
    private val koin get() = GlobalContext.get()
    private val session get() = koin.get<TokenStorage>()
    /**
     * Shared by every route call within a test, so a test that routes twice clears it in between.
     */
    private val navigated = mutableListOf<NavDirections>()

    private fun route(driver: String? = null, carrier: String? = null): SplashViewModel {
        session.acceptPolicy()
        // The refresh token is derived from the access token, giving for example r-driver-token.
        driver?.let { session.saveDriverToken(Token(it, "r-$it")) }
        carrier?.let { session.saveCarrierToken(Token(it, "r-$it")) }
        session.saveRoles(setOfNotNull(driver?.let { "driver" }, carrier?.let { "carrier" }))
        koin.get<Navigator>().onNavigate = { navigated += it }
        // The extra half second lets any later navigation arrive, so single() in the assertions
        // also proves there was no second one.
        return koin.get<SplashViewModel>().also { vm -> vm.onLoadData(); runUntil { navigated.isNotEmpty() || vm.state.toSelector }; runFor(0.5) }
    }

    @Test
    fun noSessionGoesToLogin() {
        route()
        assertEquals(R.id.action_splashFragment_to_logingraph, navigated.single().actionId)
    }

    @Test
    fun driverGoesToTheGasMapWithACardElseToTheOrders() {
        route(driver = "driver-token")
        assertEquals(R.id.action_splashFragment_to_gasnavgraph, navigated.single().actionId)
        navigated.clear()
        CoreApi.accounts.getValue("driver-token").fuelDriver = false
        route(driver = "driver-token")
        // Restored before asserting, so a failing assertion cannot leave the account without its
        // card.
        CoreApi.accounts.getValue("driver-token").fuelDriver = true
        assertEquals(R.id.action_splashFragment_to_drivergraph, navigated.single().actionId)
    }

    @Test
    fun carrierGoesToTheLots() {
        route(carrier = "carrier-token")
        assertEquals(R.id.action_splashFragment_to_lotnavgraph, navigated.single().actionId)
    }

    @Test
    fun bothRolesOpenTheCabinetSelectorUnlessANewLoadingPushCame() {
        val viewModel = route(driver = "full-driver-token", carrier = "full-carrier-token")
        assertTrue(viewModel.state.toSelector)
        viewModel.navigateToSelector()
        runUntil { navigated.isNotEmpty() }
        assertEquals(R.id.action_global_selectorAlertFragment, navigated.single().actionId)

        navigated.clear()
        // A new-loading push event in EventSource makes the next selector request open the lot
        // graph instead.
        koin.get<EventSource>().emit(Event(Intent().putExtra("topic", PushTypes.NewLoading.id)))
        runFor(0.2)
        viewModel.navigateToSelector()
        runUntil { navigated.isNotEmpty() }
        assertEquals(R.id.action_splashFragment_to_lotnavgraph, navigated.single().actionId)
    }

    @Test
    fun aSingleServerRoleDropsTheOtherRolesToken() {
        // Both tokens are stored, but the server confirms only the driver role. The carrier's
        // token and role are therefore dropped and the driver path is taken.
        route(driver = "driver-token", carrier = "carrier-token")
        assertEquals(setOf("driver"), session.getRoles())
        assertNull(session.getCarrierToken())
        assertEquals(R.id.action_splashFragment_to_gasnavgraph, navigated.single().actionId)
    }
}
