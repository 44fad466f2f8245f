/*
 * Confirms a contract for the given employee through the carrier repository. It converts the
 * repository response into a Result2 of Unit with a pass-through mapper.
 */
package com.norvirio.driver.carrier.domain.usecase

import com.norvirio.driver.base.mapper.Mapper2
import extensions.mapToResult
import com.norvirio.driver.carrier.domain.repository.CarrierRepository
import com.norvirio.driver.base.mapper.Result2 as Result

class ConfirmContractUseCase(private val carrierRepository: CarrierRepository) {

    suspend operator fun invoke(employeeId: String): Result<Unit> =
        carrierRepository.confirmContract(employeeId).mapToResult(Mapper2.PassThroughMapper)
}
