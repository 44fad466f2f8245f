/*
 * Requests an email code in viewModelScope. It shows loading, then dispatches the
 * sendCodeByEmailUseCase result converted by SmsCodeRetryMapper.
 */
package com.norvirio.driver.login.presentation.registration.screens.codesms

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import mapping.processBy

internal fun CodeSmsViewModel.sendEmail() {
    viewModelScope.launch {
        setState(CodeSmsViewModel.CodeSmsViewState.LoadingState)
        val result = sendCodeByEmailUseCase()
        dispatch(result.processBy(SmsCodeRetryMapper))
    }
}
