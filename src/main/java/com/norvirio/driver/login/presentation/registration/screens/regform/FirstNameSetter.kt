/*
 * Function object that writes each new first name text, unchanged, into the shared Compose state
 * it was given.
 */
package com.norvirio.driver.login.presentation.registration.screens.regform

import androidx.compose.runtime.MutableState

internal class FirstNameSetter(
        private val firstNameState: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(it: String) {
        firstNameState.value = it
    }
}
