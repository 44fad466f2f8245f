/*
 * Flips the sign agreement flag on every call. It shares no state with the main agreement toggle.
 */
package com.norvirio.driver.login.presentation.registration.screens.regform

import androidx.compose.runtime.MutableState

internal class SignAgreementToggler(
        private val signAgreementState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        signAgreementState.value = !signAgreementState.value
    }
}
