/*
 * Turns validated registration data into a form action by asking the INN check use case about the
 * entered INN. An Error result becomes an Error action carrying its value, while Empty and Idle
 * both pass the same data on as DataValid.
 */
package com.norvirio.driver.login.presentation.model

import com.norvirio.driver.base.mapper.SuspendMapper
import com.norvirio.driver.login.domain.usecase.CheckInnUseCase
import com.norvirio.driver.login.domain.usecase.LoginState
import com.norvirio.driver.login.presentation.registration.screens.regform.RegFormViewModel

class CheckInnMapper(private val checkInnUseCase: CheckInnUseCase) :
    SuspendMapper<ValidatedData, RegFormViewModel.RegFormAction> {
    override suspend fun map(entity: ValidatedData): RegFormViewModel.RegFormAction {
        return when (val result = checkInnUseCase.checkInnStatus(entity.inn)) {
            is LoginState.Error -> RegFormViewModel.RegFormAction.Error(result.value)
            is LoginState.Empty -> RegFormViewModel.RegFormAction.DataValid(entity)
            is LoginState.Idle -> RegFormViewModel.RegFormAction.DataValid(entity)
        }
    }
}
