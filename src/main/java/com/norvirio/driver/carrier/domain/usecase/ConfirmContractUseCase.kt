package com.norvirio.driver.carrier.domain.usecase

import extensions.mapResult
import mapper.DomainMapper
import repository.CarrierRepository
import result.Result

class ConfirmContractUseCase(private val carrierRepository: CarrierRepository) {

    /**
     * The confirmation result carries no payload, so success maps to Unit.
     */
    suspend operator fun invoke(employeeId: String): Result<Unit> =
        carrierRepository.confirmContract(employeeId).mapResult(DomainMapper.UnitMapper)
}
