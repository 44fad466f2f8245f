/*
 * Forwards an order's tracking number, carrier and note to the digital-sign repository. A
 * Unit-to-Unit mapper then turns the reply into a Result2 that reports only success or failure.
 */
package com.norvirio.driver.carrier.domain.usecase

import extensions.mapToResult
import com.norvirio.driver.base.mapper.Mapper2 as Mapper
import com.norvirio.driver.carrier.domain.repository.DigitalSignRepository
import com.norvirio.driver.base.mapper.Result2 as Result

class NotifyPostTrackUseCase(
    private val repository: DigitalSignRepository
) {

    private val mapper: Mapper<Unit, Unit> = Mapper.PassThroughMapper

    suspend fun execute(orderId: String, trackingNumber: String, carrier: String, note: String): Result<Unit> {
        return repository.notifyPostTrack(orderId, trackingNumber, carrier, note).mapToResult(mapper)
    }
}
