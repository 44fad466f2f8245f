package com.norvirio.driver.driver.presentation.orderlist

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import com.norvirio.driver.app.presentation.commonViewModel.FuelCardViewModel
import com.norvirio.driver.app.presentation.compose_ui.DrawerItem
import com.norvirio.driver.app.presentation.compose_ui.drawer
import com.norvirio.driver.base.utils.Modules

import extensions.koinScope
import extensions.navController

import state.mutableStateOf

class SetupComposeContent(private val fragment: OrderListFragment) {
    @Composable
    operator fun invoke() {
        val fuelCardViewModel: FuelCardViewModel =
            fragment.koinScope().b(null, FuelCardViewModel::class, null)
        val fuelCardState = fuelCardViewModel.currentState()

        // Keyed on Unit, so this effect starts once when the content enters composition and is not
        // restarted on recomposition.
        LaunchedEffect(Unit, SetupComposeEffect1(fuelCardViewModel))

        // Drawer entries, refilled whenever the common state changes
        val drawerItems = remember { mutableStateOf<List<DrawerItem>>(emptyList()) }
        // Keyed on fuelCardState: each new state cancels the running effect and starts another,
        // which can refill drawerItems.
        LaunchedEffect(fuelCardState, SetupComposeEffect2(fragment, fuelCardState, drawerItems))

        val modifier = Modifier.fillMaxSize()
        // drawerItems.value is read here, so a refill recomposes the drawer with the new entries.
        val drawerContent = drawer(
            drawerItems.value,
            module = Modules.DriverCabinet,
            navController = fragment.navController(),
            onClose = SetupComposeCloseDrawer(fragment)
        )
        Column(modifier = modifier, content = drawerContent)
    }
}
