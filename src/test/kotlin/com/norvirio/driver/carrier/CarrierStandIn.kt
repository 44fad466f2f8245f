package com.norvirio.driver.carrier

import com.norvirio.driver.StartApp
import com.norvirio.driver.app.domain.Token
import org.koin.core.context.GlobalContext
import storage.TokenStorage
import stub.backend.CarrierApi

/** The app's Koin (started by DriverApplication) against the backend stand-in, with fresh data and a signed-in carrier. */
object CarrierStandIn {
    val backend get() = StartApp.backend

    fun signIn(token: String = "carrier-token") {
        // The websocket address comes from this property, and LotsStreamTest points it at an
        // unknown path to get a failure.
        System.setProperty("driver.ws.url", backend.wsUrl(CarrierApi.WS_PATH))
        CarrierApi.reset()
        backend.log.clear()
        GlobalContext.get().get<TokenStorage>().saveCarrierToken(Token(token, null))
    }

    inline fun <reified T : Any> get(): T = GlobalContext.get().get()
}
