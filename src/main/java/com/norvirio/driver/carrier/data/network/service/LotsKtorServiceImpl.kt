/*
 * Opens a secure WebSocket and exposes it as a Flow of ApiResult values, opening a new connection
 * on each collection. Incoming text frames become Success items, while bids from the injected
 * channel are serialized with Gson and sent as text frames concurrently. A receive failure emits
 * GenericError and cancels the session, and a setup failure emits NetworkError.
 */
package com.norvirio.driver.carrier.data.network.service

import android.net.Uri
import com.google.gson.Gson
import com.norvirio.driver.app.domain.ErrorResponse
import com.norvirio.driver.base.repository.ApiResult
import com.norvirio.driver.carrier.domain.model.OutBid
import io.ktor.client.HttpClient
import io.ktor.client.features.websocket.wss
import io.ktor.http.cio.websocket.Frame
import io.ktor.http.cio.websocket.readText
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LotsKtorServiceImpl(
    private val client: HttpClient,
    private val outBids: ReceiveChannel<OutBid>,
) {

    fun _flow(): Flow<ApiResult<String>> {
        return callbackFlow {
            try {
                val uri = Uri.parse("wss://bargaining.example/ws")
                client.wss(
                    host = requireNotNull(uri.host),
                    path = requireNotNull(uri.path),
                    request = {

                    }
                ) {
                    withContext(Dispatchers.IO) {
                        // Outgoing bids are sent as text frames while incoming frames are read below
                        launch {
                            // consumeEach cancels the shared bid channel when this coroutine ends,
                            // so a later collection cannot read bids from it.
                            outBids.consumeEach { bid ->
                                send(Frame.Text(Gson().toJson(bid)))
                            }
                        }
                        while (isActive) {
                            try {
                                // The safe cast turns any non-text frame into null.
                                val otherMessage = incoming
                                    .receive() as? Frame.Text
                                withContext(Dispatchers.IO) {
                                    this@callbackFlow.trySend(
                                        ApiResult.Success(otherMessage?.readText()!!)
                                    )
                                }
                            } catch (e: Exception) {
                                val er = e.message ?: "unknown"
                                // The exception message is parsed as a JSON ErrorResponse. A
                                // message that is not a JSON object makes fromJson throw, and that
                                // exception reaches the outer catch.
                                val errorResponse = ErrorResponse.gson.fromJson(er, ErrorResponse::class.java)
                                this@callbackFlow.trySend(
                                    ApiResult.GenericError(null, errorResponse, e)
                                )

                                // Cancelling this scope stops the loop and the sender coroutine,
                                // so the session ends after the first error.
                                cancel(CancellationException("connection dropped", null))
                            }
                        }
                    }
                }

            } catch (e: Exception) {
                // Reached when the URI lacks a host or path, when the handshake fails, or when an
                // exception escapes the session block.
                this@callbackFlow.trySend(
                    ApiResult.NetworkError
                )
            }

            // Keeps the flow open until the collector cancels, even after the session has ended.
            awaitClose {

            }
        }
    }
}
