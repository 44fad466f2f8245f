/*
 * Turns a Result2<Unit> into a screen action: success becomes RegisterAction, and failure becomes
 * Error with the result's message and ResendEmailAction as the action to repeat.
 */
package com.norvirio.driver.login.presentation.registration.screens.codesms

import com.norvirio.driver.base.mapper.Mapper
import com.norvirio.driver.base.mapper.Result2

object SmsCodeActionMapper : Mapper<Result2<Unit>, CodeSmsViewModel.CodeSmsViewAction> {
    override fun map(entity: Result2<Unit>): CodeSmsViewModel.CodeSmsViewAction {
        return when(entity) {
            is Result2.DeleteSuccess -> CodeSmsViewModel.CodeSmsViewAction.RegisterAction
            is Result2.DeleteFailure -> CodeSmsViewModel.CodeSmsViewAction.Error(entity.message, CodeSmsViewModel.CodeSmsViewAction.ResendEmailAction)
        }
    }
}
