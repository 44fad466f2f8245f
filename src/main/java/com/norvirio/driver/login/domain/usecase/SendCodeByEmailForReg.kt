/*
 * Requests an email verification code for registration. The address comes from cached validated
 * data, and the repository result is mapped into Result2 through the pass-through Unit mapper. If
 * no marked ValidatedData is cached, an empty address is used.
 */
package com.norvirio.driver.login.domain.usecase

import auth.RegistrationRepository
import cache.CacheContainer
import com.norvirio.driver.base.mapper.Mapper
import com.norvirio.driver.base.repository.ApiResult
import com.norvirio.driver.login.presentation.model.ValidatedData
import mapping.UnitResultMapping
import com.norvirio.driver.base.mapper.Result2
import util.mapResult

class SendCodeByEmailForReg(
    private val repository: RegistrationRepository,
    private val cacheStore: CacheContainer,
) {

    private val resultMapper: Mapper<ApiResult<Unit>, Result2<Unit>> = UnitResultMapping.PassThroughMapper

    suspend operator fun invoke(): Result2<Unit> {
        // cache entries are keyed by class name; only entries marked "1" are read
        val validatedEntry = cacheStore.cache[ValidatedData::class.java.name]
        val validatedData = if (validatedEntry != null && validatedEntry.first == "1") {
            validatedEntry.second as ValidatedData
        } else {
            null
        }
        val email = validatedData?.email ?: ""
        // The empty fallback still reaches the repository, because nothing here checks the address
        // before sending.
        val result = repository.sendToEmail(email)
        return result.mapResult(resultMapper)
    }
}
