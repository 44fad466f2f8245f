/*
 * Builds the order list drawer entries from the view model's profile and the fuel card state, and
 * publishes them by writing a single list into the given mutable state.
 */
package com.norvirio.driver.driver.presentation.orderlist

import androidx.compose.runtime.MutableState
import com.norvirio.driver.app.presentation.commonViewModel.FuelCardViewModel
import com.norvirio.driver.app.presentation.compose_ui.DrawerItem
import com.norvirio.driver.base.utils.Modules

suspend fun OrderListFragment.setupDrawerItems(
    fuelCard : FuelCardViewModel.FuelCardState,
    drawerItems : MutableState<List<DrawerItem>>
) {
    val data = viewModel
    // The carrier cabinet entry exists only when the profile holds a value; a null profile leaves
    // it out of the list.
    val carrierItem = if (data.profile.value != null)
        DrawerItem(
            Modules.CarrierCabinet.displayedName,
            data.createNavigateToCarrierDrawerAction()
        )
    else null
    val driverItem = Modules.DriverCabinet.run { DrawerItem(displayedName, createEmptyDrawerAction()) }
    // The label depends on the fuel card state: EmptyState shows the fuel map name, and any other
    // state shows the fuel card name. The action is the same for both.
    val fuelMapItem = DrawerItem(
        when (fuelCard) {
            is FuelCardViewModel.FuelCardState.EmptyState -> Modules.FuelMap
            else -> Modules.FuelCard
        }.run { displayedName },
        data.createNavigateToGasDrawerAction(this)

    )
    val exitItem = DrawerItem(
        Modules.ExitDummy.displayedName,
        data.createLogoutDrawerAction(this)
    )
    // listOfNotNull drops every null, so the list has three or four items in this order: carrier
    // if present, driver, fuel, exit.
    val list = listOfNotNull<DrawerItem>(carrierItem, driverItem, fuelMapItem,
        exitItem,
        null,
        null, null, null)
    drawerItems.value = list
}
