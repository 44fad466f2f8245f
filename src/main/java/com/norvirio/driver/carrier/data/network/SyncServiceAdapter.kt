package com.norvirio.driver.carrier.data.network

import com.norvirio.driver.carrier.data.network.service.CarrierService
import kotlinx.coroutines.channels.Channel
import repository.SyncController

class SyncServiceAdapter(private val service: CarrierService) : SyncController {
    override suspend fun stopSync() {
        service.stop()
    }

    /**
     * Hands the caller's channel straight to the service. This adapter neither creates nor closes
     * it.
     */
    override suspend fun forwardChannel(channel: Channel<*>) {
        return service.observeUpdates(channel)
    }
}
