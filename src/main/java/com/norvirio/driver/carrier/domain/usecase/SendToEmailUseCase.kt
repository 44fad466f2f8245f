package com.norvirio.driver.carrier.domain.usecase

import com.norvirio.driver.base.utils.CollectionUtils
import com.norvirio.driver.base.mapper.Mapper2
import com.norvirio.driver.carrier.domain.repository.DigitalSignRepository
import com.norvirio.driver.base.mapper.Result2

class SendToEmailUseCase(private val repository: DigitalSignRepository) {

    private val mapper: Mapper2<Unit, Unit> = Mapper2.PassThroughMapper

    /**
     * The order id and email are passed on as given. Only success or failure comes back.
     */
    suspend fun execute(orderId: String, email: String): Result2<Unit> {
        return CollectionUtils.map(repository.sendToEmail(orderId, email), mapper)
    }
}
