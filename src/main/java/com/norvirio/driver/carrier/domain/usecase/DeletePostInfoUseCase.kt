package com.norvirio.driver.carrier.domain.usecase

import com.norvirio.driver.base.mapper.Mapper
import repository.DigitalSignRepository
import result.Result
import util.CollectionUtils

/**
 * UseCase для удаления информации
 */
class DeletePostInfoUseCase(private val repository: DigitalSignRepository) {

    private val mapper: Mapper<Unit, Unit> = Mapper.PassThrough

    /**
     * Success carries no payload, since the response goes through a Unit-to-Unit mapper.
     */
    suspend fun deletePostInfo(timingId: String): Result<Unit> {
        val response = repository.deletePostInfo(timingId)
        return CollectionUtils.mapResult(response, mapper)
    }
}
