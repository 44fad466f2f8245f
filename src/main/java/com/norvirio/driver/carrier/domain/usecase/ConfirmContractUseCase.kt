package com.norvirio.driver.carrier.domain.usecase

import com.norvirio.driver.base.mapper.Mapper2
import com.norvirio.driver.base.utils.CollectionUtils
import com.norvirio.driver.carrier.domain.repository.CarrierRepository
import com.norvirio.driver.base.mapper.Result2

class ConfirmContractUseCase(private val carrierRepository: CarrierRepository) {

    /**
     * The confirmation result carries no payload, so success maps to Unit.
     */
    suspend fun confirmContract(code: String): Result2<Unit> =
        CollectionUtils.map(carrierRepository.confirmContract(code), Mapper2.PassThroughMapper)
}
