/*
 * Reports a problem for one id by wrapping that id in a ProblemRequestBody and sending it through
 * the problem service on the IO dispatcher. The outcome comes back as an ApiResult.
 */
package com.norvirio.driver.driver.data

import com.norvirio.driver.base.repository.ApiCallHelpers
import com.norvirio.driver.base.repository.ApiResult
import com.norvirio.driver.core.data.network.response.DefaultResponse
import com.norvirio.driver.driver.data.network.request.ProblemRequestBody
import com.norvirio.driver.driver.data.network.service.ProblemRetrofitService
import com.norvirio.driver.driver.domain.repository.ProblemRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class ProblemRepositoryImpl(
    private val service: ProblemRetrofitService,
) : ProblemRepository {
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO

    override suspend fun sendProblemMessage(
        accessToken: String,
        id: Long
    ): ApiResult<DefaultResponse> = ApiCallHelpers.SafeCallRunner.safeApiCall(dispatcher) {
        // Only the id goes into the request body; the access token is passed to the service as a
        // separate argument.
        service.sendProblemMessageAsync(accessToken, ProblemRequestBody(id))
    }
}
