package com.norvirio.driver.carrier.domain.usecase

import extensions.mapToResult
import com.norvirio.driver.base.mapper.Mapper2 as Mapper
import com.norvirio.driver.carrier.domain.repository.DigitalSignRepository
import com.norvirio.driver.base.mapper.Result2 as Result

class SendToEmailUseCase(private val repository: DigitalSignRepository) {

    private val mapper: Mapper<Unit, Unit> = Mapper.PassThroughMapper

    /**
     * The order id and email are passed on as given. Only success or failure comes back.
     */
    suspend fun execute(orderId: String, email: String): Result<Unit> {
        return repository.sendToEmail(orderId, email).mapToResult(mapper)
    }
}
