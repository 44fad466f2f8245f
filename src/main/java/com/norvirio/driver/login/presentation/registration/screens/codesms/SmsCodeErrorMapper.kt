/*
 * Turns the registration result into a screen action: success becomes SuccessAction, and every
 * failure becomes Error with the result's message and a follow-up action chosen by its error code.
 */
package com.norvirio.driver.login.presentation.registration.screens.codesms

import com.norvirio.driver.base.mapper.Mapper
import com.norvirio.driver.base.mapper.Result2

object SmsCodeErrorMapper : Mapper<Result2<Unit>, CodeSmsViewModel.CodeSmsViewAction> {
    override fun map(entity: Result2<Unit>): CodeSmsViewModel.CodeSmsViewAction {
        return when(entity) {
            is Result2.DeleteSuccess -> CodeSmsViewModel.CodeSmsViewAction.SuccessAction
            is Result2.DeleteFailure -> {
                // The error string must match exactly; for example
                // "error_user_with_phone_number_exist" gives PhoneAlreadyExistsAction, and any
                // other code falls back to RegisterAction, so a retry registers again.
                val nextAction = when(entity.error) {
                    "error_user_with_phone_number_exist" -> CodeSmsViewModel.CodeSmsViewAction.PhoneAlreadyExistsAction
                    "error_user_with_email_exist" -> CodeSmsViewModel.CodeSmsViewAction.EmailAlreadyExistsAction
                    else -> CodeSmsViewModel.CodeSmsViewAction.RegisterAction
                }
                CodeSmsViewModel.CodeSmsViewAction.Error(entity.message, nextAction)
            }
        }
    }
}
