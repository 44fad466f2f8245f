/*
 * Asks the carrier repository to create a contract and passes its Unit result through the
 * pass-through mapper, so callers learn only whether the call succeeded or failed.
 */
package com.norvirio.driver.carrier.domain.usecase

import com.norvirio.driver.base.mapper.Mapper2
import com.norvirio.driver.base.mapper.Result2
import com.norvirio.driver.base.utils.ApiResultMapping
import com.norvirio.driver.carrier.domain.repository.CarrierRepository

class CreateContractUseCase(
    private val contractRepository: CarrierRepository,
) {
    suspend operator fun invoke(): Result2<Unit> {
        val createContract = contractRepository.createContract()
        return ApiResultMapping.map(createContract, Mapper2.PassThroughMapper)
    }
}
