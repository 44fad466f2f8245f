/*
 * Checks how the OkHttp client from Koin handles a 401. profileCalls sends one raw profile request
 * with a given bearer token, keeps the final status in code and returns the backend log entries
 * the call caused. Each test seeds LoginApi's refresh tokens and TokenStorage's per-role tokens,
 * then checks the request sequence and what was stored.
 */
package com.norvirio.driver.app.data.network

import com.norvirio.driver.app.AppTest
import com.norvirio.driver.app.domain.Token
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import storage.TokenStorage
import stub.backend.LoginApi

/** A 401 refreshes the token of the role the request was signed for (auth/token, refresh grant). */
@RunWith(RobolectricTestRunner::class)
class TokenAuthenticatorTest : AppTest() {
    private val koin get() = GlobalContext.get()
    private val session get() = koin.get<TokenStorage>()

    /**
     * Status of the last call profileCalls made, read by the assertions that follow it.
     */
    private var code = 0

    private fun profileCalls(bearer: String): List<String> {
        koin.get<Retrofit>() // builds the refresh service the authenticator uses
        // The log size before the call, so only this call's requests are returned.
        val calls = backend.log.size
        val request = Request.Builder().url(backend.url + "user/profile").header("Authorization", "Bearer $bearer").build()
        code = koin.get<OkHttpClient>().newCall(request).execute().use { it.code }
        return backend.log.drop(calls)
    }

    @Test
    fun aRefreshedTokenIsStoredAndTheCallRetriedWithIt() {
        LoginApi.state.refreshTokens["refresh-1"] = LoginApi.Issued("9001112233", "driver")
        session.saveDriverToken(Token("expired", "refresh-1"))
        // One refusal, one refresh and one retry. The retry is the last entry, so it was answered
        // without a second refresh.
        assertEquals(listOf("GET /user/profile", "POST /auth/token", "GET /user/profile"), profileCalls("expired"))
        assertEquals("driver", LoginApi.owner(session.getDriverToken()!!.accessToken)?.role)
        assertEquals(200, code)
    }

    @Test
    fun aCallRefusedAgainAfterARefreshIsNotRefreshedAgain() {
        // the refresh succeeds, but the account is gone and its calls stay refused
        LoginApi.state.refreshTokens["refresh-2"] = LoginApi.Issued("9009990000", "driver")
        session.saveDriverToken(Token("expired", "refresh-2"))
        // Same three entries as the success case, so only the status tells them apart. The retried
        // 401 started no further refresh.
        assertEquals(listOf("GET /user/profile", "POST /auth/token", "GET /user/profile"), profileCalls("expired"))
        assertEquals(401, code)
    }

    @Test
    fun aRefusedRefreshDropsOnlyThatRolesToken() {
        session.saveDriverToken(Token("driver-ok", "refresh-d"))
        // This refresh token was not entered in LoginApi.state here, so the carrier's refresh is
        // refused while the driver token is left alone.
        session.saveCarrierToken(Token("expired", "unknown"))
        profileCalls("expired")
        assertEquals(401, code)
        assertNull(session.getCarrierToken())
        assertNotNull(session.getDriverToken())
    }
}
