/*
 * A mutable slot that stays null until the service is assigned; tokenService reads the same slot.
 */
package service

import com.norvirio.driver.app.data.network.TokenRetrofitService

/** Holds the token refresh service once Retrofit is built, for the authenticator that OkHttp needs first. */
class TokenServiceHolder {
    var service: TokenRetrofitService? = null
    val tokenService: TokenRetrofitService? get() = service
}
