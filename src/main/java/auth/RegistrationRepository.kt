/*
 * Each registration step suspends and returns an ApiResult. Sending and checking the SMS and
 * e-mail codes yield Unit, so only success or failure counts. checkInn, innSuggestion and register
 * return the server's data.
 */
package auth

import com.norvirio.driver.app.domain.TokenResponse
import com.norvirio.driver.base.repository.ApiResult
import com.norvirio.driver.login.data.network.request.RegistrationBody
import com.norvirio.driver.login.data.network.response.InnRegStatuses
import com.norvirio.driver.login.data.network.response.Suggestions
import kotlinx.coroutines.CoroutineDispatcher

/** Carrier registration: phone and e-mail codes, INN suggestions and check, and the registration itself. */
interface RegistrationRepository {
    val dispatcher: CoroutineDispatcher
    suspend fun checkInn(inn: String): ApiResult<InnRegStatuses>
    /**
     * The phone goes as three parts: the country, the number and its phone code.
     */
    suspend fun sendCodeBySMS(country: String, phoneNumber: String, phoneCode: String): ApiResult<Unit>
    suspend fun checkSmsCode(recipient: String, smsCode: String): ApiResult<Unit>
    suspend fun sendToEmail(email: String): ApiResult<Unit>
    suspend fun innSuggestion(query: String): ApiResult<Suggestions>
    suspend fun checkEmailCode(recipient: String, smsCode: String): ApiResult<Unit>
    suspend fun register(body: RegistrationBody): ApiResult<TokenResponse>
}
