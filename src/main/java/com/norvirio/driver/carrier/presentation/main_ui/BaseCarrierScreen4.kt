/*
 * Recomposition entry that calls BaseCarrierScreen again with the stored changedFlags ORed with 1
 * and passed through b0_2.S. Its own changed argument is unused.
 */
package com.norvirio.driver.carrier.presentation.main_ui

import androidx.compose.runtime.Composer

import da.b0_2

import kotlin.jvm.internal.Lambda

internal class BaseCarrierScreen4(private val changedFlags: Int) : Lambda<Unit>(2), (Composer, Int) -> Unit {
    override operator fun invoke(composer: Composer, changed: Int) {
        BaseCarrierScreen(composer, b0_2.S(changedFlags or 1))
    }
}
