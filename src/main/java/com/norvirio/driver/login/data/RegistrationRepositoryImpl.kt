/*
 * Exposes the registration steps: INN check and INN suggestions, SMS and email code sending and
 * checking, and final registration, all as calls to a Retrofit service. Every method wraps its
 * single service call in ApiCallHelpers.safeApiCall with the shared dispatcher and returns that
 * call's ApiResult. Nothing else is stored between calls, and no call order is enforced here.
 */
package com.norvirio.driver.login.data

import auth.RegistrationRepository
import com.norvirio.driver.app.domain.TokenResponse
import com.norvirio.driver.base.repository.ApiCallHelpers
import com.norvirio.driver.base.repository.ApiResult
import com.norvirio.driver.login.data.network.request.RegistrationBody
import com.norvirio.driver.login.data.network.response.InnRegStatuses
import com.norvirio.driver.login.data.network.response.Suggestions
import com.norvirio.driver.login.data.network.service.RegistrationRetrofitService
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class RegistrationRepositoryImpl(
    private val service: RegistrationRetrofitService,
) : RegistrationRepository {
    /**
     * This is the dispatcher every safeApiCall below receives, so overriding it changes the
     * dispatcher for all methods at once.
     */
    override val dispatcher: CoroutineDispatcher = Dispatchers.IO


    override suspend fun checkInn(inn: String): ApiResult<InnRegStatuses> = ApiCallHelpers.safeApiCall(dispatcher) {
        // Callers get only the status that getStatusCode derives from the response's data, not the
        // raw response.
        service.checkInn(inn).data.getStatusCode()
    }

    override suspend fun sendCodeBySMS(
        country: String,
        phoneNumber: String,
        phoneCode: String
    ): ApiResult<Unit> = ApiCallHelpers.safeApiCall(dispatcher) {
        service.sendToPhone(country, phoneNumber, phoneCode)
    }

    override suspend fun checkSmsCode(recipient: String, smsCode: String): ApiResult<Unit> = ApiCallHelpers.safeApiCall(dispatcher) {
        service.checkSmsCode(recipient, smsCode)
    }

    override suspend fun sendToEmail(email: String):ApiResult<Unit> = ApiCallHelpers.safeApiCall(dispatcher) {
        service.sendToEmail(email)
    }
    override suspend fun innSuggestion(query: String):ApiResult<Suggestions> = ApiCallHelpers.safeApiCall(dispatcher) {
        // Only the data field of the service response is returned.
        service.innSuggestion(query).data
    }

    override suspend fun checkEmailCode(recipient: String, smsCode: String):ApiResult<Unit> = ApiCallHelpers.safeApiCall(dispatcher) {
        service.checkEmailCode(recipient, smsCode)
    }

    override suspend fun register(
        body: RegistrationBody
    ): ApiResult<TokenResponse> = ApiCallHelpers.safeApiCall(dispatcher) {
        // The TokenResponse is the data field of the registration response, not the whole
        // response.
        service.register(body).data
    }

}
