/*
 * Flips the main agreement flag each time it is invoked, so two calls restore the original value.
 */
package com.norvirio.driver.login.presentation.registration.screens.regform

import androidx.compose.runtime.MutableState

internal class MainAgreementToggler(
        private val mainAgreementState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        mainAgreementState.value = !mainAgreementState.value
    }
}
