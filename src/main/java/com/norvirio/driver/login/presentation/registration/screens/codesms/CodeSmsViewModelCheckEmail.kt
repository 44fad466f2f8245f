/*
 * Checks an emailed code in viewModelScope. State is set to loading before the suspending check,
 * and the result is converted by SmsCodeActionMapper and then dispatched.
 */
package com.norvirio.driver.login.presentation.registration.screens.codesms

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import mapping.processBy

internal fun CodeSmsViewModel.checkEmail(code: String) {
    viewModelScope.launch {
        setState(CodeSmsViewModel.CodeSmsViewState.LoadingState)
        val result = checkCodeByEmailUseCase.checkCodeByEmail(code)
        dispatch(result.processBy(SmsCodeActionMapper))
    }
}
