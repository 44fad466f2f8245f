package com.norvirio.driver.gas_station.presentation.map

import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.p_2

class NavigationToggleListener(private val fragment: RootFragment) :
    (p_2) -> Unit {
    // Goes back if the destination is already current, otherwise navigates to it.
    override fun invoke(destination: p_2) {
        val navController: NavController = fragment.findNavController()
        val currentEntry: NavBackStackEntry? = navController.l()
        // With no current entry this is null, never equal to destination, so the else branch
        // navigates.
        val currentDestination = currentEntry?.r
        if (currentDestination == destination) {
            navController.s()
        } else {
            navController.p(destination)
        }
    }
}
