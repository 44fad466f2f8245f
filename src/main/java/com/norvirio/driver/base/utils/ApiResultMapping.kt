/*
 * Converts repository results into use-case results and applies a plain Mapper to a single entity.
 */
package com.norvirio.driver.base.utils

import com.norvirio.driver.base.mapper.Mapper
import com.norvirio.driver.base.mapper.Mapper2
import com.norvirio.driver.base.mapper.Result2
import com.norvirio.driver.base.repository.ApiResult

object ApiResultMapping {
    /** A call's result as a [Result2]: the mapped value, or the server's error message (network: "Ошибка сети"). */
    fun <K, T> map(result: ApiResult<K>, mapper: Mapper2<K, T>): Result2<T> = when (result) {
        is ApiResult.Success -> Result2.DeleteSuccess(mapper.map(result.value))
        is ApiResult.GenericError -> Result2.DeleteFailure(
            result.error?.message ?: result.throwable.message.orEmpty(), result.code ?: 0, result.error?.error.orEmpty()
        )
        // A network error carries no server data, so its code stays 0 and its error type stays
        // empty.
        ApiResult.NetworkError -> Result2.DeleteFailure("Ошибка сети")
    }

    /**
     * Identical to calling mapper.map(entity); the mapper's type picks this overload.
     */
    fun <K, T> map(entity: K, mapper: Mapper<K, T>): T = mapper.map(entity)
}
