/*
 * Function object that writes each new password text, unchanged, into the shared state it was
 * given.
 */
package com.norvirio.driver.login.presentation.registration.screens.regform

import androidx.compose.runtime.MutableState

internal class PassSetter(
        private val passState: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(it: String) {
        passState.value = it
    }
}
