/*
 * Answers HTTP 401 responses for OkHttp by refreshing the access token once and resending the
 * request with the new token. The Authorization header decides whether the request is a driver or
 * a carrier request, and that choice picks the stored refresh token to send to the token service.
 * The call to the service is synchronous, and its result is saved back to TokenStorage. If the
 * refresh fails, the session, profile and settings are cleared. Everything runs under a lock on
 * this instance, so concurrent 401s refresh one at a time.
 */
package com.norvirio.driver.app.data.network

import com.norvirio.driver.app.domain.Token
import com.norvirio.driver.app.domain.TokenResponse
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import retrofit2.HttpException
import service.TokenServiceHolder
import storage.TokenStorage

class TokenAuthenticator(
    val tokenStorage: TokenStorage,
    val serviceHolder: TokenServiceHolder?
) : Authenticator {

    /**
     * Counts refresh attempts that have not yet been followed by a success. Any value above zero
     * makes the next call return null and resets the count to 0.
     */
    var retryCount = 0

    override fun authenticate(route: Route?, response: Response): Request? {
        synchronized(this) {
            // A 401 after a refresh attempt, or to a request already resent after a refresh,
            // stops here. The counter is reset so a later, unrelated 401 may refresh again.
            if (serviceHolder == null || retryCount > 0 || response.priorResponse?.code == 401) {
                retryCount = 0
                return null
            }

            return try {
                // A request signed with the stored driver token or the "-driver-" marker belongs to the driver session
                val driverToken =
                    listOf(tokenStorage.driverToken()?.accessToken, "-driver-")
                val isDriver =
                    driverToken.contains(response.request.header("Authorization")?.replace("Bearer ", ""))

                val refreshToken =
                    if (isDriver) {
                        tokenStorage.driverToken()?.refresh ?: ""
                    } else {
                        tokenStorage.carrierToken()?.refresh ?: ""
                    }

                // Counted before the network call; only a successful refresh resets it, so after a
                // failed one the next 401 gives up.
                retryCount++

                val role = when (isDriver) {
                    true -> "driver"
                    false -> "carrier"
                }
                val refresher = serviceHolder.tokenService?.let {
                    TokenRetrofitService.TokenRefresher.refresh(it, refreshToken, role)
                }

                val tokenResponse = refresher!!.execute()

                // Success needs both a non-null body and a 2xx code. On success the new access and
                // refresh tokens replace the stored pair for the same role.
                if (tokenResponse.body() != null && tokenResponse.raw().code in 200..299) {
                    retryCount = 0

                    val tokenResponseBody = tokenResponse.body() as TokenResponse
                    val newToken = Token(
                        accessToken = tokenResponseBody.accessToken,
                        refresh = tokenResponseBody.refreshToken
                    )
                    if (isDriver) {
                        tokenStorage.saveDriverToken(newToken)
                    } else {
                        tokenStorage.saveCarrierToken(newToken)
                    }
                    response.request
                        .newBuilder()
                        .header("Authorization", "Bearer ${tokenResponseBody.accessToken}")
                        .build()
                } else {
                    if(tokenResponse.raw().code == 401) {
                        if (isDriver) {
                            tokenStorage.saveDriverToken(null)
                        } else {
                            tokenStorage.saveCarrierToken(null)
                        }
                    }
                    tokenStorage.saveSession(null)
                    tokenStorage.saveProfile(null)
                    tokenStorage.saveSettings(null)
                    // Returning null tells OkHttp to stop retrying and hand the original 401 to
                    // the caller.
                    null
                }
            } catch (e: HttpException) {
                null
            }
        }
    }
}
