package com.norvirio.driver.carrier.presentation.main_ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import com.norvirio.driver.carrier.presentation.main_ui.ui.common.CarrierBottomNavBar

/**
 * Held in an object so every composition reuses this one lambda instance.
 */
object MainBargainsScreenSingletons {
    // Content of the bottom bar's AnimatedVisibility: the bar with default arguments
    val animatedVisibilityLambda: @Composable AnimatedVisibilityScope.() -> Unit = {
        CarrierBottomNavBar()
    }
}
