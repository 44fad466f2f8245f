/*
 * Implements AuthRepository on top of LoginRetrofitService. Each suspend method passes its
 * arguments, plus fixed literals, to a single service call and wraps that call in
 * ApiCallHelpers.safeApiCall with the IO dispatcher, so callers receive an ApiResult rather than
 * the raw response.
 */
package com.norvirio.driver.login.data

import auth.AuthRepository
import com.norvirio.driver.app.domain.TokenResponse
import com.norvirio.driver.base.repository.ApiCallHelpers
import com.norvirio.driver.base.repository.ApiResult
import com.norvirio.driver.login.data.network.response.SmsResponse
import com.norvirio.driver.login.data.network.service.LoginRetrofitService
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

internal class LoginRepositoryImpl(
    private val retrofitService: LoginRetrofitService,
) : AuthRepository {

    private val dispatcher: CoroutineDispatcher = Dispatchers.IO

    /**
     *  Получение токена в обмен на номер и код подтверждения.
     */
    override suspend fun getToken(
        phone: String,
        code: String,
        role: String,
    ): ApiResult<TokenResponse> = ApiCallHelpers.safeApiCall(dispatcher) {
        // The arguments are positional, so their order must match LoginRetrofitService.getToken.
        // Only phone, code and role come from the caller.
        retrofitService.getToken(
            phone,
            code,
            "sms_login",
            "YOUR_CLIENT_ID",
            "+7",
            "3",
            "YOUR_CLIENT_SECRET",
            role
        )
    }

    /**
     * Отправка кода подтверждения на номер телефона.
     */
    override suspend fun sendSMS(phone: String): ApiResult<SmsResponse> = ApiCallHelpers.safeApiCall(dispatcher) {
        // Sends the same "+7" literal that getToken passes.
        retrofitService.sendSMS(phone, "+7")
    }
}
