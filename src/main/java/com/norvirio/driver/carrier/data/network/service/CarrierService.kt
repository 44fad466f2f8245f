/*
 * Turns a channel of outgoing bids into a flow of string results wrapped in ApiResult; stop is the
 * only other operation.
 */
package com.norvirio.driver.carrier.data.network.service

import com.norvirio.driver.base.repository.ApiResult
import com.norvirio.driver.carrier.domain.model.OutBid
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.Flow

interface CarrierService {

    /**
     * The returned callback flow is cold, so its producer runs again on each collection.
     */
    fun observeUpdates(notifies: ReceiveChannel<OutBid>): Flow<ApiResult<String>>

    fun stop()
}
