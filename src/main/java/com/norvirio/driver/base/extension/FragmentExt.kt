/*
 * Suspends, polling every 100 ms, until this fragment is the current destination, then navigates.
 */
package com.norvirio.driver.base.extension

import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import kotlinx.coroutines.delay
import androidx.navigation.fragment.NavHostFragment.Companion.findNavController

suspend fun Fragment.awaitThenNavigate(
    directions: NavDirections,
    navOptions: NavOptions? = null,
) {
    // Has no timeout: it ends only when the check passes or when cancellation interrupts the
    // delay.
    while (true) {
        if (isCurrentDestination()) break
        delay(100)
    }

    findNavController(this).navigate(directions, navOptions)
}
