package com.norvirio.driver.carrier.domain.usecase

import com.norvirio.driver.base.mapper.Mapper2
import com.norvirio.driver.base.mapper.Result2
import com.norvirio.driver.base.utils.ApiResultMapping
import com.norvirio.driver.carrier.domain.repository.DigitalSignRepository

class ConfirmDigitalSignUseCase(
    private val digitalSignRepository: DigitalSignRepository,
) {
    private val mapper: Mapper2<Unit, Unit> = Mapper2.PassThroughMapper
    /**
     * Sends the code for the given order's sign. The pass-through mapper keeps the Unit payload, so
     * callers only see whether the repository call succeeded.
     */
    suspend fun confirmDigitalSign(orderId: String, code: String): Result2<Unit> {
        val signDigital = digitalSignRepository.confirmDigitalSign(orderId, code)
        return ApiResultMapping.map(signDigital, mapper)
    }
}
