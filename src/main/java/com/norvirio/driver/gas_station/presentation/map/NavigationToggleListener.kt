/*
 * Turns navigation requests from the composed UI into calls on the host fragment's NavController,
 * which is looked up again on every call.
 */
package com.norvirio.driver.gas_station.presentation.map

import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.NavDirections

class NavigationToggleListener(private val fragment: RootFragment) :
    (NavDirections) -> Unit {
    // Goes back if the destination is already current, otherwise navigates to it.
    override fun invoke(destination: NavDirections) {
        val navController: NavController = fragment.findNavController()
        val currentEntry: NavBackStackEntry? = navController.currentBackStackEntry
        val currentDestination = currentEntry?.destination
        // The action is resolved through the current node, and its target is compared with the
        // current id; with no such action, the raw actionId is compared. For example, current 7
        // with action 3 leading to 7 pops.
        if (currentDestination != null && currentDestination.id == (currentDestination.getAction(destination.actionId)?.destinationId ?: destination.actionId)) {
            navController.popBackStack()
        } else {
            navController.navigate(destination)
        }
    }
}
