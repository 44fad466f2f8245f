/*
 * Exposes one argument-free navigation action from the permission screen to the root screen, built
 * from its generated action id.
 */
package com.norvirio.driver.gas_station.presentation.permission

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ru.deliver.driver.gas_station.R

/** Actions of the gas graph's permission screen (Safe Args style). */
object GasPermissionFragmentDirections {
    fun actionGasPermissionFragmentToRootFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_gasPermissionFragment_to_rootFragment)
}
