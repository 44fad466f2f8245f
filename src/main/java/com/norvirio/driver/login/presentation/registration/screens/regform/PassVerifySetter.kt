/*
 * Writes each new password confirmation text into its own state, which is separate from the
 * password state.
 */
package com.norvirio.driver.login.presentation.registration.screens.regform

import androidx.compose.runtime.MutableState

internal class PassVerifySetter(
        private val passVerifyState: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(it: String) {
        passVerifyState.value = it
    }
}
