/*
 * Builds the drawer's entries with listOfNotNull, which drops the driver entry when its branch
 * yields null, so the list holds three or four items. Each entry pairs a Modules display name with
 * a handler, and the fuel entry uses FuelCard or FuelMap depending on hasFuelCard.
 */
package com.norvirio.driver.carrier.presentation.main_ui

import androidx.navigation.NavDirections
import com.norvirio.driver.app.presentation.compose_ui.DrawerItem
import com.norvirio.driver.base.utils.Modules
import com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels.LotsViewModel
import com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels.SignCheckViewModel
import com.norvirio.driver.carrier.domain.repository.SelectedRepository

/**
 * The carrier drawer: this cabinet (no-op), the driver cabinet (when the driver's token exists), the
 * fuel map or card (by whether a card is held) and exit.
 */
@Suppress("UNUSED_PARAMETER")
fun buildMenuForCarrier(
    lotsViewModel: LotsViewModel,
    signCheckViewModel: SignCheckViewModel,
    hasFuelCard: Boolean,
    navListener: (NavDirections) -> Unit,
    selectedRepository: SelectedRepository,
): List<DrawerItem> = listOfNotNull(
    DrawerItem(Modules.CarrierCabinet.displayedName, buildMenuForCarrierNoop),
    if (lotsViewModel.tokenStorage.driverToken() != null) {
        // The token is checked only when the list is built, so a token that appears later shows up
        // only after the menu is rebuilt.
        DrawerItem(Modules.DriverCabinet.displayedName, openMainGraph(lotsViewModel, navListener))
    } else null,
    DrawerItem((if (hasFuelCard) Modules.FuelCard else Modules.FuelMap).displayedName, openGasNavGraph(navListener)),
    DrawerItem(Modules.ExitDummy.displayedName, logoutHandler(signCheckViewModel, lotsViewModel)),
)
