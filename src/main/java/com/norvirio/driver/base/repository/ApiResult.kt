package com.norvirio.driver.base.repository

import com.norvirio.driver.app.domain.ErrorResponse
import com.norvirio.driver.base.mapper.Mapped

/**
 * Wrapping HTTPs Server operations calls results
 */
sealed class ApiResult<out T>() : Mapped {
    /**
     * @param code the response code of HTTP call
     * @param error the [ErrorResponse] object result
     */
    data class GenericError(val code: Int? = null, val error: ErrorResponse? = null, val throwable: Throwable) : ApiResult<Nothing>()

    /**
     * If I/O operation was not Ok,
     * then it's due to an unreachable [NetworkError]
     */
    object NetworkError : ApiResult<Nothing>()

    /**
     * @param value the data returned by the operation call
     * @param source where the value came from
     */
    data class Success<out T>(val value: T, val source: DataSource = DataSource.SERVER) : ApiResult<T>()
}
