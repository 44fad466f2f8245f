package com.norvirio.driver.carrier.domain.usecase

import com.norvirio.driver.base.utils.CollectionUtils
import com.norvirio.driver.base.mapper.Mapper2
import com.norvirio.driver.carrier.domain.repository.CarrierRepository
import com.norvirio.driver.base.mapper.Result2

class SendBidUseCase(private val repository: CarrierRepository) {

    private val mapper: Mapper2<Unit, Unit> = Mapper2.PassThroughMapper

    /**
     * The arguments reach the repository unchanged, and the Unit result only signals success or
     * failure.
     */
    suspend fun execute(price: Float, comment: String, orderId: Int): Result2<Unit> {
        return CollectionUtils.map(repository.sendBid(price, comment, orderId), mapper)
    }
}
