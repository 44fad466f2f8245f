package com.norvirio.driver.carrier.domain.usecase

import datasource.SyncController
import kotlinx.coroutines.channels.AbstractChannel
import kotlinx.coroutines.flow.Flow

class LotsUseCase(
    private val source: SyncController,
) : LotsStream {

    /**
     * Each call wraps a new source.observe(converter) flow, and converter is passed on unchanged.
     */
    override suspend fun observe(converter: AbstractChannel<*>): Flow<LotsStream.LotState> {
        return LotsMappedFlow(
            upstream = source.observe(converter),
            useCase = this
        )
    }

    override suspend fun refresh() {
        source.refresh()
    }
}
