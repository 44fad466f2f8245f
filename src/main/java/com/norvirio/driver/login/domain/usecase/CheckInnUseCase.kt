/*
 * Checks an INN's registration status via the registration repository and turns the API result
 * into a LoginState through LoginStateMapper, which accepts any ApiResult payload type.
 */
package com.norvirio.driver.login.domain.usecase

import auth.RegistrationRepository
import com.norvirio.driver.base.mapper.Mapper
import com.norvirio.driver.base.repository.ApiResult
import com.norvirio.driver.login.data.network.response.InnRegStatuses
import util.mapResult

class CheckInnUseCase(
    private val repository: RegistrationRepository
) {
    suspend fun checkInnStatus(inn: String): LoginState {
        return mapResult(repository.checkInn(inn), mapper)
    }

    private val mapper: Mapper<ApiResult<*>, LoginState> = LoginStateMapper

}
