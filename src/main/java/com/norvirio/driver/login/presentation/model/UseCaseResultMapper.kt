/*
 * Maps an INN check state to a form action. Idle gives InnChecked(true), Empty gives
 * InnChecked(false), and Error becomes an Error action carrying its value.
 */
package com.norvirio.driver.login.presentation.model

import com.norvirio.driver.base.mapper.Mapper
import com.norvirio.driver.login.domain.usecase.LoginState
import com.norvirio.driver.login.presentation.registration.screens.regform.RegFormViewModel.RegFormAction

object UseCaseResultMapper : Mapper<LoginState, RegFormAction> {
    override fun map(entity: LoginState): RegFormAction =
        when (entity) {
            is LoginState.Idle -> RegFormAction.InnChecked(true)
            is LoginState.Empty -> RegFormAction.InnChecked(false)
            is LoginState.Error -> RegFormAction.Error(entity.value)
        }
}
