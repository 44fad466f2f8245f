/*
 * Checks an SMS code in viewModelScope. It shows the loading state first, then dispatches the use
 * case result after SmsCodeFallbackMapper converts it.
 */
package com.norvirio.driver.login.presentation.registration.screens.codesms

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import mapping.processBy

internal fun CodeSmsViewModel.checkSms(code: String) {
    viewModelScope.launch {
        setState(CodeSmsViewModel.CodeSmsViewState.LoadingState)
        val result = checkCodeBySmsUseCase.checkCodeBySms(code)
        dispatch(result.processBy(SmsCodeFallbackMapper))
    }
}
