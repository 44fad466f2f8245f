/*
 * Function object that writes each new second name text, unchanged, into the shared state it was
 * given.
 */
package com.norvirio.driver.login.presentation.registration.screens.regform

import androidx.compose.runtime.MutableState

internal class SecondNameSetter(
        private val secondNameState: MutableState<String>
) : (String) -> Unit {
    override fun invoke(it: String) {
        secondNameState.value = it
    }
}
