/*
 * Holds the arguments of one DigitView call and, when the runtime invokes it with a composer,
 * composes DigitView again with them; the idx argument is not used.
 */
package com.norvirio.driver.app.presentation.compose_ui

import androidx.compose.runtime.Composer
import composeutils.ComposeRuntimeUtils

// Restart block that re-invokes DigitView with the arguments it was first composed with
internal class DigitViewComposable(
    private val index: Int,
    private val pinText: String,
    private val digitColor: Long,
    private val digitSize: Long,
    private val containerSize: Float,
    private val type: Int,
    private val changedFlags: Int,
    private val defaultFlags: Int
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, idx: Int) {
        // Bit 0 is set on the stored flags before updateChangedFlags receives them.
        DigitView(index, pinText, digitColor, digitSize, containerSize, type, composer, ComposeRuntimeUtils.updateChangedFlags(changedFlags or 1), defaultFlags)
    }
}
