/*
 * Provides two composables for the order list screen: a themed top bar whose menu button opens the
 * fragment's drawer, and the drawer content itself. The drawer gets the fuel card view model from
 * Koin and triggers its loading action once. It then rebuilds its entries through setupDrawerItems
 * each time the fuel card state changes.
 */
package com.norvirio.driver.driver.presentation.orderlist

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.norvirio.driver.app.presentation.commonViewModel.FuelCardViewModel
import com.norvirio.driver.app.presentation.compose_ui.DrawerItem
import com.norvirio.driver.app.presentation.compose_ui.drawer
import org.koin.compose.koinInject
import androidx.core.view.GravityCompat
import com.norvirio.driver.app.presentation.compose_ui.commonNavBar
import com.norvirio.driver.base.utils.Modules
import com.google.android.material.composethemeadapter.MdcTheme

class SetupComposeContent(private val fragment : OrderListFragment) {

    @Composable
    operator fun invoke() {
        MdcTheme {
            // commonNavBar builds a composable that is invoked immediately, with an empty content
            // slot.
            commonNavBar(
                0f,
                caption = Modules.DriverCabinet.displayedName,
                onMenuClickListener = { fragment.binding.drawer.openDrawer(GravityCompat.START) },
                content = {}
            ).invoke()
        }
    }
}

/** The drawer of the order list (was the second SetupComposeContent): cabinets by the fuel card state, and exit. */
class SetupComposeDrawer(private val fragment: OrderListFragment) {
    @Composable
    operator fun invoke() {
        // The view model is resolved from Koin; its current state is read on each composition and
        // keys the second effect below.
        val fuelCardViewModel: FuelCardViewModel = koinInject()
        val fuelCardState = fuelCardViewModel.currentState

        // Because the key is Unit, loading is dispatched only when this composable first enters
        // composition, not on recompositions.
        LaunchedEffect(Unit) { showFuelCardLoading(fuelCardViewModel) }

        // Drawer entries, refilled whenever the common state changes
        val drawerItems = remember { mutableStateOf<List<DrawerItem>>(emptyList()) }
        // This effect restarts whenever the fuel card state changes, cancelling any run still in
        // progress. Each run writes a fresh list into drawerItems, which recomposes the drawer.
        LaunchedEffect(fuelCardState) { fragment.setupDrawerItems(fuelCardState, drawerItems) }

        val modifier = Modifier.fillMaxSize()
        // The items are empty until the effect above fills them. The driver cabinet is passed as
        // the current element, and closing is handled by SetupComposeCloseDrawer.
        val drawerContent = drawer(
            drawerItems.value,
            currentElement = Modules.DriverCabinet,
            onClose = SetupComposeCloseDrawer(fragment)
        )
        Column(modifier = modifier, content = drawerContent)
    }
}
