/*
 * Opens a secure WebSocket with a Ktor CIO client and exposes it as a Flow of lot states. A child
 * coroutine serializes each bid from the given channel into a JSON text frame, while a loop
 * decodes each incoming text frame into a LotState and emits it. Failures are emitted as
 * ErrorState, and the client closes when collection ends.
 */
package com.norvirio.driver.carrier.domain.usecase

import com.norvirio.driver.carrier.domain.model.OutBid
import io.ktor.client.HttpClient
import io.ktor.client.engine.cio.CIO
import io.ktor.client.features.logging.Logging
import io.ktor.client.features.websocket.WebSockets
import io.ktor.client.features.websocket.wss
import io.ktor.http.cio.websocket.Frame
import io.ktor.http.cio.websocket.readText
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
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class WsLotsUseCaseKtor(
    private val documentsUseCase: DocumentsUseCase,
) {

    @OptIn(kotlinx.serialization.ExperimentalSerializationApi::class)
    fun init(bids: ReceiveChannel<OutBid>): Flow<LotsStream.LotState> = callbackFlow {
        val client = HttpClient(CIO) {
            install(WebSockets) {
            }
            install(Logging)
        }
        try {
            client.wss(
                urlString = "wss://stream.example:7443",
                request = {
                }
            ) {
                withContext(Dispatchers.IO) {
                    // Forwards outgoing bids to the socket until the channel is consumed
                    launch {
                        bids.consumeEach { element ->
                            println(element.lotId)
                            send(Frame.Text(Json.encodeToString(element)))
                        }
                    }
                    while (isActive) {
                        try {
                            val frame = incoming.receive()
                            // A non-text frame yields null here, so the !! on the next line throws
                            // and the catch below reports it.
                            val text = (frame as? Frame.Text)?.readText()
                            val data = Json.decodeFromString<LotsStream.LotState>(text!!)
                            this@callbackFlow.trySend(data)
                        } catch (e: Exception) {
                            this@callbackFlow.trySend(LotsStream.LotState.ErrorState(e.message))
                            // Cancelling this scope ends the receive loop and the bid-sending
                            // child together.
                            cancel("connection dropped")
                        }
                    }
                }
            }
        } catch (e: Exception) {
            trySend(LotsStream.LotState.ErrorState(e.message))
        }
        // callbackFlow requires awaitClose, otherwise it throws, and this is what closes the
        // client once the collector cancels.
        awaitClose { client.close() }
    }
}
