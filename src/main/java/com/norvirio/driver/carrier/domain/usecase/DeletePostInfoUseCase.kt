package com.norvirio.driver.carrier.domain.usecase

import com.norvirio.driver.base.mapper.Mapper2
import com.norvirio.driver.carrier.domain.repository.DigitalSignRepository
import com.norvirio.driver.base.mapper.Result2
import com.norvirio.driver.base.utils.CollectionUtils

/**
 * UseCase для удаления информации
 */
class DeletePostInfoUseCase(private val repository: DigitalSignRepository) {

    private val mapper: Mapper2<Unit, Unit> = Mapper2.PassThroughMapper

    /**
     * Success carries no payload, since the response goes through a Unit-to-Unit mapper.
     */
    suspend fun deletePostInfo(orderId: String): Result2<Unit> {
        val response = repository.deletePostInfo(orderId)
        return CollectionUtils.map(response, mapper)
    }
}
