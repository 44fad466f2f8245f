/*
 * Runs the INN check on the INN carried by a chosen suggestion, not on the field's current text.
 */
package com.norvirio.driver.login.presentation.registration.screens.regform

import com.norvirio.driver.login.data.model.Suggestion

internal class InnSuggestionCheckAction(
    private val checkInn: (String) -> Unit,
    private val suggestion: Suggestion,
)  {
    suspend fun run() {
        checkInn.invoke(suggestion.inn)
    }
}
