/*
 * Deletes the info for a timing id through the repository and wraps the response in a Unit result,
 * using a mapper that passes Unit through unchanged.
 */
package com.norvirio.driver.carrier.domain.usecase

import com.norvirio.driver.base.mapper.Mapper2 as Mapper
import com.norvirio.driver.carrier.domain.repository.DigitalSignRepository
import com.norvirio.driver.base.mapper.Result2 as Result
import com.norvirio.driver.base.utils.ApiResultMapping

/**
 * UseCase для удаления информации
 */
class DeletePostInfoUseCase(private val repository: DigitalSignRepository) {

    private val mapper: Mapper<Unit, Unit> = Mapper.PassThroughMapper

    suspend fun deletePostInfo(timingId: String): Result<Unit> {
        val response = repository.deletePostInfo(timingId)
        return ApiResultMapping.map(response, mapper)
    }
}
