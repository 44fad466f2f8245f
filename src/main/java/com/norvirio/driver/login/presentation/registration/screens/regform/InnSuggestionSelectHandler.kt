/*
 * Handles a picked INN suggestion: it copies the suggestion's INN into the field, launches a check
 * of that INN, and empties the suggestion set.
 */
package com.norvirio.driver.login.presentation.registration.screens.regform

import androidx.compose.runtime.MutableState
import com.norvirio.driver.login.data.model.Suggestion
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class InnSuggestionSelectHandler(
    private val localScope: CoroutineScope,
    private val innState: MutableState<String>,
    private val checkInn: (String) -> Unit,
    private val innSuggestState: MutableState<Set<Suggestion>>
)  : (Suggestion) -> Unit {
    override fun invoke(it: Suggestion) {
        innState.value = it.inn

        // The check uses the suggestion's own INN, so edits to innState made before the coroutine
        // runs do not change what is checked.
        localScope.launch {
            InnSuggestionCheckAction(checkInn, it).run()
        }

        innSuggestState.value = setOf()
    }
}
