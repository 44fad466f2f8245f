package com.norvirio.driver.carrier.domain.usecase

import extensions.mapToResult
import com.norvirio.driver.base.mapper.Mapper
import repository.DigitalSignRepository
import result.Result

class SendToEmailUseCase(private val repository: DigitalSignRepository) {

    private val mapper: Mapper<Unit, Unit> = Mapper.PassThroughMapper

    /**
     * The document id and email are passed on as given. Only success or failure comes back.
     */
    suspend fun execute(documentId: String, email: String): Result<Unit> {
        return repository.sendToEmail(documentId, email).mapToResult(mapper)
    }
}
