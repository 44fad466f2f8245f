/*
 * Reacts to focus changes of the INN field. When focus leaves and the text is all digits, it
 * launches an INN check in the given scope. For example, "12345" or a 10-character value
 * containing a letter triggers nothing.
 */
package com.norvirio.driver.login.presentation.registration.screens.regform

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class InnFocusChangeHandler(
    private val localScope: CoroutineScope,
    private val innState: MutableState<String>,
    private val checkInn: (String) -> Unit
) : (FocusState) -> Unit {
    override fun invoke(focusState: FocusState) {
        // On focus loss, check the INN only when it is 10 or 12 digits
        if (!focusState.hasFocus && (innState.value.length == 10 || innState.value.length == 12) && innState.value.all { it.isDigit() })
            // InnCheckAction reads innState when the coroutine runs, not at the moment focus was
            // lost.
            localScope.launch {
                InnCheckAction(checkInn, innState).run()
            }
    }
}
