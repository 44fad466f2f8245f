/*
 * Function object that writes each new email text, unchanged, into the shared Compose state it was
 * given.
 */
package com.norvirio.driver.login.presentation.registration.screens.regform

import androidx.compose.runtime.MutableState

internal class EmailSetter(
        private val emailState: MutableState<String>
) : (String) -> Unit {
    override fun invoke(it: String) {
        emailState.value = it
    }
}
