/*
 * Both calls suspend and return an ApiResult: a TokenResponse for the token exchange and an
 * SmsResponse for sending the code.
 */
package auth

import com.norvirio.driver.app.domain.TokenResponse
import com.norvirio.driver.base.repository.ApiResult
import com.norvirio.driver.login.data.network.response.SmsResponse

/** Login by SMS code: sends the code to a phone and trades phone, code and role for that role's tokens. */
interface AuthRepository {
    suspend fun getToken(phone: String, code: String, role: String): ApiResult<TokenResponse>
    suspend fun sendSMS(phone: String): ApiResult<SmsResponse>
}
