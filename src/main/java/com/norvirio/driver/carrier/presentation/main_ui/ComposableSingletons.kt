/*
 * Holds one composable lambda, created once as a property of an object, which draws the carrier
 * bottom navigation bar as the content of an animated visibility block, so every use shares that
 * same lambda instance.
 */
package com.norvirio.driver.carrier.presentation.main_ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.internal.ComposableLambdaKt
import com.norvirio.driver.carrier.presentation.main_ui.ui.common.CarrierBottomNavBar

object `ComposableSingletons$MainBargainsScreenKt` {
    // Content of the bottom bar's AnimatedVisibility: the bar with default arguments
    val animatedVisibilityLambda: ComposableLambdaImpl =
        ComposableLambdaKt.c(-1784526963, { animatedVisibility: AnimatedVisibilityScope, composer: Composer, changed: Int ->
            val trackedLambda = ComposerKt.a
            // The trailing 3 is binary 11, setting both low mask bits so the two leading nulls
            // fall back to their defaults, and 0 reports no changed arguments.
            CarrierBottomNavBar(null, null, composer, 0, 3)
        }, false)
}
