/*
 * Navigation options that set launchSingleTop, so navigating to a destination already on top
 * reuses it instead of stacking a duplicate.
 */
package com.norvirio.driver.login.presentation.registration.screens.regform

import androidx.navigation.NavOptionsBuilder

internal object RegFormNavigateOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(compose: NavOptionsBuilder): Unit {
        compose.launchSingleTop = true
    }
}
