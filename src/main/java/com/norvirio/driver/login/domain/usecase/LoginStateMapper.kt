/*
 * Turns an ApiResult of any payload into a LoginState. Success becomes Idle, a generic error with
 * code 400 becomes Empty, and other generic errors and network failures become Error with a
 * message and code.
 */
package com.norvirio.driver.login.domain.usecase

import com.norvirio.driver.base.mapper.Mapper
import com.norvirio.driver.base.repository.ApiResult

object LoginStateMapper : Mapper<ApiResult<*>, LoginState> {
    override fun map(entity: ApiResult<*>): LoginState {
        return when (entity) {
            is ApiResult.Success<*> -> LoginState.Idle

            is ApiResult.GenericError -> {
                val code = entity.code
                // A null code is not 400, so it falls through to Error and is reported as 0.
                if (code == 400) {
                    LoginState.Empty
                } else {
                    LoginState.Error(
                        value = entity.error?.message ?: "Неизвестная ошибка с ИНН",
                        code = code ?: 0
                    )
                }
            }

            ApiResult.NetworkError -> LoginState.Error("Проблемы с интернетом", 0)
        }
    }
}
