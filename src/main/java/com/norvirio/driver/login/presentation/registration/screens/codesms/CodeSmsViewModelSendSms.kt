/*
 * Requests an SMS code in viewModelScope. It shows loading, then dispatches the
 * sendCodeBySmsUseCase result converted by SmsCodeNoRetryMapper.
 */
package com.norvirio.driver.login.presentation.registration.screens.codesms

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import mapping.processBy

internal fun CodeSmsViewModel.sendSms() {
    viewModelScope.launch {
        setState(CodeSmsViewModel.CodeSmsViewState.LoadingState)
        val result = sendCodeBySmsUseCase()
        dispatch(result.processBy(SmsCodeNoRetryMapper))
    }
}
