/*
 * Resets the INN field when invoked: it empties the INN text and replaces the suggestion set with
 * an empty one, so earlier suggestions do not remain in state.
 */
package com.norvirio.driver.login.presentation.registration.screens.regform

import androidx.compose.runtime.MutableState
import com.norvirio.driver.login.data.model.Suggestion

internal class InnClearHandler(
    private val innState: MutableState<String>,
    private val innSuggestState: MutableState<Set<Suggestion>>
) : () -> Unit {
    override fun invoke() {
        innState.value = ""
        innSuggestState.value = setOf()
    }
}
