/*
 * Fetches INN suggestions for one typed value and stores the returned set in the suggestion state.
 */
package com.norvirio.driver.login.presentation.registration.screens.regform

import androidx.compose.runtime.MutableState
import com.norvirio.driver.login.data.model.Suggestion
import kotlinx.coroutines.delay

internal class InnSuggestAction(
    private val getInnSuggest: suspend (String) -> Set<Suggestion>,
    private val newValue: String,
    private val innSuggestState: MutableState<Set<Suggestion>>,
)  {
    suspend fun run() {
        // Waits 50 ms before fetching; if the coroutine is cancelled during this wait, the request
        // is skipped.
        delay(50)
        innSuggestState.value = getInnSuggest.invoke(newValue)
    }
}
