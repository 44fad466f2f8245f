/*
 * Empties the Tax option state. It is the counterpart of NdsSuggestAllSetter, which fills that
 * same state.
 */
package com.norvirio.driver.login.presentation.registration.screens.regform

import androidx.compose.runtime.MutableState
import com.norvirio.driver.login.presentation.model.Tax

internal class NdsSuggestClearer(
        private val ndsSuggestState: MutableState<Set<Tax>>,
) : () -> Unit {
    override fun invoke() {
        ndsSuggestState.value = setOf()
    }
}
