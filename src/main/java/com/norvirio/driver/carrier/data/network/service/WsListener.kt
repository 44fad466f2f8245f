/*
 * Bridges OkHttp WebSocket callbacks into a callbackFlow's ProducerScope. Each text message
 * becomes Success, while closing and failure become GenericError with code 499 or 500. After the
 * socket opens, outgoing bids are serialized with Gson and sent as text. Each callback launches a
 * coroutine to send, because OkHttp callbacks cannot suspend.
 */
package com.norvirio.driver.carrier.data.network.service

import com.google.gson.Gson
import com.norvirio.driver.app.domain.ErrorResponse
import com.norvirio.driver.base.repository.ApiResult
import com.norvirio.driver.carrier.domain.model.OutBid
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

class WsListener(private val scope: ProducerScope<ApiResult<String>>,
                 private val bidChannel: ReceiveChannel<OutBid>?) : WebSocketListener() {
    /**
     * Reports 499 whatever close code and reason the peer gave.
     */
    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
        scope.launch {
            scope.send(
                ApiResult.GenericError(499, ErrorResponse(499, "", "closed"), Exception())
            )
        }
    }

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        scope.launch {
            scope.send(
                ApiResult.GenericError(500, ErrorResponse(500, t.message ?: "", t.message
                    ?: ""), t)
            )
        }
    }

    override fun onMessage(webSocket: WebSocket, text: String) {
        scope.launch {
            scope.send(ApiResult.Success(text))
        }
    }

    override fun onOpen(webSocket: WebSocket, response: Response) {
        super.onOpen(webSocket, response)
        scope.launch {
            // Forward outgoing bids to the socket as text until it stops accepting them
            bidChannel?.consumeEach {
                // A false result means the socket is no longer accepting messages. Returning here
                // ends consumeEach, which also cancels the bid channel.
                if (!webSocket.send(Gson().toJson(it))) return@launch
            }
        }
    }
}
