/*
 * Handles typing in the INN field. Every new value is stored. When the value is longer than one
 * character, a suggestion fetch is launched whose result replaces the suggestion state.
 */
package com.norvirio.driver.login.presentation.registration.screens.regform

import androidx.compose.runtime.MutableState
import com.norvirio.driver.login.data.model.Suggestion
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class InnValueChangeHandler(
    private val localScope: CoroutineScope,
    private val innState: MutableState<String>,
    private val getInnSuggest: suspend (String) -> Set<Suggestion>,
    private val innSuggestState: MutableState<Set<Suggestion>>,
) : (String) -> Unit {
    override fun invoke(newValue: String) {
        innState.value = newValue

        // With one character or none, the text is stored but nothing is fetched, and earlier
        // suggestions stay as they are.
        if (newValue.length > 1)


            // Dispatchers.Main keeps the final write to innSuggestState on the main thread.
            localScope.launch(Dispatchers.Main) {
                InnSuggestAction(getInnSuggest, newValue, innSuggestState).run()
        }
    }
}
