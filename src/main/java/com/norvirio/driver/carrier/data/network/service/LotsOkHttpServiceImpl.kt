/*
 * Opens an OkHttp WebSocket to the configured URL with a bearer token and exposes its events as a
 * cold callbackFlow of ApiResult<String>. The outgoing bid channel must be set through
 * observeUpdates before the flow is collected, because the flow builder passes it to WsListener
 * only when collection starts. Each collection opens a new socket, and the newest one is kept so
 * stop() can cancel it.
 */
package com.norvirio.driver.carrier.data.network.service

import com.norvirio.driver.app.data.network.ApiSettings
import com.norvirio.driver.base.repository.ApiResult
import com.norvirio.driver.carrier.domain.model.OutBid
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket
import storage.TokenStorage

class LotsOkHttpServiceImpl(
    private val client: OkHttpClient,
    private val session: TokenStorage,
) : CarrierService {
    /**
     * The token is read once when the service is built, so every connection uses that value.
     */
    private val authHeader = "Bearer ${session.getToken()?.accessToken}"
    private var webSocket: WebSocket? = null
    private var bidChannel: ReceiveChannel<OutBid>? = null
    private val flow = callbackFlow<ApiResult<String>> {
        val request = Request.Builder()
            .url(ApiSettings.wsUrl)
            .header("Authorization", authHeader)
            .build()
        webSocket = client.newWebSocket(request, WsListener(this, bidChannel))
        // Keeps the producer open until the collector cancels, then cancels the socket.
        awaitClose {
            webSocket?.cancel()
        }
    }

    override fun observeUpdates(
        outBidChannel: ReceiveChannel<OutBid>
    ): Flow<ApiResult<String>> {
        bidChannel = outBidChannel
        return flow
    }

    override fun stop() {
        webSocket?.cancel()
    }
}
