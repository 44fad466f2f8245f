package com.norvirio.driver.base.extension

import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import kotlinx.coroutines.delay
import x9.AuthTokenFormatter

suspend fun Fragment.awaitThenNavigate(
    directions: NavDirections,
    navOptions: NavOptions? = null,
) {
    // Checks every 100 ms; only coroutine cancellation ends a wait that never matches.
    while (true) {
        if (isCurrentDestination()) break
        delay(100)
    }

    AuthTokenFormatter.findNavController(this).navigate(directions, navOptions)
}
