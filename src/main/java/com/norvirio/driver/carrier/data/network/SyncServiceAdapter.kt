/*
 * Adapts CarrierService to the SyncController interface without adding logic. refresh only calls
 * service.stop(), and observe hands the channel of outgoing OutBid values to observeUpdates and
 * returns its Flow of ApiResult<String> unchanged.
 */
package com.norvirio.driver.carrier.data.network

import com.norvirio.driver.carrier.data.network.service.CarrierService
import com.norvirio.driver.base.repository.ApiResult
import com.norvirio.driver.carrier.domain.model.OutBid
import com.norvirio.driver.carrier.domain.repository.SyncController
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.Flow

class SyncServiceAdapter(private val service: CarrierService) : SyncController {
    override suspend fun refresh() {
        service.stop()
    }

    override suspend fun observe(channel: ReceiveChannel<OutBid>): Flow<ApiResult<String>> {
        return service.observeUpdates(channel)
    }
}
