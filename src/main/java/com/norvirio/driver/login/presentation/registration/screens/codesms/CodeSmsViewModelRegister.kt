/*
 * Runs registration in viewModelScope. It sets the loading state, awaits registerUseCase, and
 * dispatches the result converted by SmsCodeErrorMapper.
 */
package com.norvirio.driver.login.presentation.registration.screens.codesms

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import mapping.processBy

internal fun CodeSmsViewModel.register() {
    viewModelScope.launch {
        setState(CodeSmsViewModel.CodeSmsViewState.LoadingState)
        val result = registerUseCase()
        dispatch(result.processBy(SmsCodeErrorMapper))
    }
}
