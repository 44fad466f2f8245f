/*
 * Converts an inn suggestions lookup result into a DeleteSuccess wrapper, so callers receive only
 * suggestions and never an error value. A Success passes its Suggestions through unchanged.
 */
package com.norvirio.driver.login.domain.usecase

import com.norvirio.driver.base.repository.ApiResult
import com.norvirio.driver.base.repository.ApiResult.GenericError
import com.norvirio.driver.base.repository.ApiResult.NetworkError
import com.norvirio.driver.base.repository.ApiResult.Success
import com.norvirio.driver.login.data.network.response.Suggestions
import mapping.Result2Mapper
import com.norvirio.driver.base.mapper.Result2.DeleteSuccess

// Any failure yields an empty suggestion list instead of an error.
object InnSuggestionsMapper : Result2Mapper<ApiResult<Suggestions>, DeleteSuccess<Suggestions>> {
    override fun map(entity: ApiResult<Suggestions>): DeleteSuccess<Suggestions> {
        // The when is returned as a value, so it must cover every ApiResult subtype; adding a new
        // subtype stops this from compiling until it gets a branch.
        return when (entity) {
            is GenericError -> DeleteSuccess(Suggestions(emptyList()))
            // NetworkError is matched by equality rather than a type check, so it is a single
            // object.
            NetworkError -> DeleteSuccess(Suggestions(emptyList()))
            is Success -> DeleteSuccess(entity.value)
        }
    }
}
