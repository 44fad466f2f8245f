/*
 * Sends a problem report for the given order id and returns a DefaultResponse wrapped in an
 * ApiResult.
 */
package com.norvirio.driver.driver.domain.repository

import com.norvirio.driver.base.repository.ApiResult
import com.norvirio.driver.core.data.network.response.DefaultResponse

interface ProblemRepository {
    suspend fun sendProblemMessage(accessToken: String, id: Long): ApiResult<DefaultResponse>
}
