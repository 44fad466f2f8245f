package com.norvirio.driver.carrier.domain.usecase

import com.norvirio.driver.base.utils.CollectionUtils
import com.norvirio.driver.base.mapper.Mapper2
import com.norvirio.driver.carrier.domain.repository.DigitalSignRepository
import com.norvirio.driver.base.mapper.Result2

class NotifyPostTrackUseCase(
    private val repository: DigitalSignRepository
) {

    private val mapper: Mapper2<Unit, Unit> = Mapper2.PassThroughMapper

    /**
     * The pass-through mapper leaves the Unit payload as is, so the caller only learns success or
     * failure.
     */
    suspend fun execute(orderId: String, trackingNumber: String, carrier: String, note: String): Result2<Unit> {
        return CollectionUtils.map(repository.notifyPostTrack(orderId, trackingNumber, carrier, note), mapper)
    }
}
