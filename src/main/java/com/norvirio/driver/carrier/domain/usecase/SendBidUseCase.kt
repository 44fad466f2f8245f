/*
 * Submits a price bid with a comment for an order id through the carrier repository.
 * PassThroughMapper only converts the data-free reply into a Result2 of Unit.
 */
package com.norvirio.driver.carrier.domain.usecase

import extensions.mapToResult
import com.norvirio.driver.base.mapper.Mapper2 as Mapper
import com.norvirio.driver.carrier.domain.repository.CarrierRepository
import com.norvirio.driver.base.mapper.Result2 as Result

class SendBidUseCase(private val repository: CarrierRepository) {

    private val mapper: Mapper<Unit, Unit> = Mapper.PassThroughMapper

    suspend fun execute(price: Float, comment: String, orderId: Int): Result<Unit> {
        return repository.sendBid(price, comment, orderId).mapToResult(mapper)
    }
}
