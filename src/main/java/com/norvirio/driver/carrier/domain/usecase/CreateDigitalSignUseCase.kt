package com.norvirio.driver.carrier.domain.usecase

import com.norvirio.driver.base.mapper.Mapper2
import com.norvirio.driver.base.mapper.Result2
import com.norvirio.driver.base.utils.ApiResultMapping
import com.norvirio.driver.carrier.domain.repository.DigitalSignRepository

class CreateDigitalSignUseCase(
    private val digitalSignRepository: DigitalSignRepository,
) {
    private val mapper: Mapper2<Unit, Unit> = Mapper2.PassThroughMapper
    /**
     * Creates a digital sign of the given order's documents. The pass-through mapper leaves the Unit
     * payload unchanged, so the result only reports success or failure.
     */
    suspend fun createDigitalSign(orderId: String): Result2<Unit> {
        val digitalSign = digitalSignRepository.createDigitalSign(orderId)
        return ApiResultMapping.map(digitalSign, mapper)
    }
}
