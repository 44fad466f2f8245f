/*
 * Converts an ApiResult into a Result2, putting a success value into DeleteSuccess and turning
 * both failure kinds into DeleteFailure.
 */
package com.norvirio.driver.core.domain.usecase

import com.norvirio.driver.base.mapper.Mapper
import com.norvirio.driver.base.repository.ApiResult
import com.norvirio.driver.base.mapper.Result2

class ResultMapper<T> : Mapper<ApiResult<T>, Result2<T>> {

    override fun map(entity: ApiResult<T>): Result2<T> {
        return when(entity) {
            is ApiResult.Success -> Result2.DeleteSuccess(entity.value)
            is ApiResult.GenericError -> Result2.DeleteFailure(
                message = entity.error?.message ?: "неизвестная ошибка",
                code = entity.error?.code ?: 0,
                error = entity.error?.error ?: ""
            )
            // A network error has no body, so a fixed message with code 0 and an empty error is
            // returned.
            ApiResult.NetworkError -> Result2.DeleteFailure("Ошибка", 0, "")
        }
    }
}
