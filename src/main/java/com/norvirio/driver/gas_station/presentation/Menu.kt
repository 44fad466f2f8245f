/*
 * Builds the gas station drawer menu: links to the carrier and driver cabinets, a label for the
 * current fuel section chosen by isFuelMap, and an exit entry that calls the view model's logout.
 */
package com.norvirio.driver.gas_station.presentation

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.norvirio.driver.app.presentation.compose_ui.DrawerItem
import com.norvirio.driver.base.utils.Modules
import com.norvirio.driver.gas_station.presentation.map.GasStationViewModel
import app.navigation.AlertNavDirections
import ru.deliver.driver.R

// Cabinet entries are shown only when the matching token is present
fun buildMenuForGasStation(
    navListener: (NavDirections) -> Unit,
    model: GasStationViewModel,
    isFuelMap: Boolean
): ArrayList<DrawerItem?> {
    // A missing token leaves a null in that slot instead of dropping it, so the list always holds
    // four entries in the order carrier, driver, fuel, exit, and callers must skip nulls; the fuel
    // entry's click does nothing.
    return arrayListOf(
        if (model.session.carrierToken() != null) DrawerItem(Modules.CarrierCabinet.displayedName) { navListener(AlertNavDirections.lotNavGraphAction()) } else null,
        if (model.session.driverToken() != null) DrawerItem(Modules.DriverCabinet.displayedName) { navListener(ActionOnlyNavDirections(R.id.action_global_main_graph)) } else null,
        DrawerItem((if (isFuelMap) Modules.FuelMap else Modules.FuelCard).displayedName) {},
        DrawerItem(Modules.ExitDummy.displayedName) { model.logout() },
    )
}
