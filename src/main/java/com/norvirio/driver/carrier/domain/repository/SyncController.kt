/*
 * observe takes a channel of OutBid values and returns a flow of ApiResult<String>, so one caller
 * both sends bids in and collects results out.
 */
package com.norvirio.driver.carrier.domain.repository

import com.norvirio.driver.base.repository.ApiResult
import com.norvirio.driver.carrier.domain.model.OutBid
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.Flow

/** The live lots socket: raw frames in, the caller's bids out; refresh closes it. */
interface SyncController {
    suspend fun observe(channel: ReceiveChannel<OutBid>): Flow<ApiResult<String>>
    suspend fun refresh()
}
