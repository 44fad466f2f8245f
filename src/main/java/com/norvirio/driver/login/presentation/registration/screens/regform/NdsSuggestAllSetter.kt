/*
 * Fills the option state with both Tax choices, WithNDS and WithoutNDS, replacing whatever set it
 * held before.
 */
package com.norvirio.driver.login.presentation.registration.screens.regform

import androidx.compose.runtime.MutableState
import com.norvirio.driver.login.presentation.model.Tax

internal class NdsSuggestAllSetter(
        private val ndsSuggestState: MutableState<Set<Tax>>,
) : () -> Unit {
    override fun invoke() {
        ndsSuggestState.value = setOf(Tax.WithNDS, Tax.WithoutNDS)
    }
}
