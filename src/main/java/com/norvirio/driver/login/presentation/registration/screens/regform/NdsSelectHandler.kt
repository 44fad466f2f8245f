/*
 * Stores the chosen Tax option and then empties the option set, so picking a value also clears the
 * offered choices.
 */
package com.norvirio.driver.login.presentation.registration.screens.regform

import androidx.compose.runtime.MutableState
import com.norvirio.driver.login.presentation.model.Tax

internal class NdsSelectHandler(
        private val ndsState: MutableState<Tax>,
        private val ndsSuggestState: MutableState<Set<Tax>>
) : (Tax) -> Unit {
    override fun invoke(it: Tax) {
        ndsState.value = it
        ndsSuggestState.value = emptySet()
    }
}
