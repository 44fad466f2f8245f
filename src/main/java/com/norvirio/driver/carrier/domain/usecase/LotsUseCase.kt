/*
 * Implements LotsStream by delegating to a SyncController.
 */
package com.norvirio.driver.carrier.domain.usecase

import com.norvirio.driver.carrier.domain.model.OutBid
import com.norvirio.driver.carrier.domain.repository.SyncController
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.Flow

class LotsUseCase(
    private val source: SyncController,
) : LotsStream {

    /**
     * The controller's observe is called right away, but its flow is collected only when the
     * returned wrapper is.
     */
    override suspend fun observe(converter: ReceiveChannel<OutBid>): Flow<LotsStream.LotState> {
        return LotsMappedFlow(
            upstream = source.observe(converter),
            useCase = this
        )
    }

    override suspend fun refresh() {
        source.refresh()
    }
}
