/*
 * Requests an SMS verification code for registration to the stored phone, passed through
 * digitsOnly with fixed region and prefix arguments. The result is mapped into Result2 through the
 * pass-through Unit mapper.
 */
package com.norvirio.driver.login.domain.usecase

import auth.RegistrationRepository
import com.norvirio.driver.base.mapper.Mapper
import com.norvirio.driver.base.repository.ApiResult
import mapping.UnitResultMapping
import com.norvirio.driver.base.mapper.Result2
import storage.TokenStorage
import util.digitsOnly
import util.mapResult

class SendCodeBySmsForReg(
    private val repository: RegistrationRepository,
    private val tokenStorage: TokenStorage,
) {

    private val resultMapper: Mapper<ApiResult<Unit>, Result2<Unit>> = UnitResultMapping.PassThroughMapper

    suspend operator fun invoke(): Result2<Unit> {
        // A missing phone sends an empty string.
        val result = repository.sendCodeBySMS("RU", tokenStorage.getPhoneData()?.phone?.digitsOnly() ?: "", "+7")
        return result.mapResult(resultMapper)
    }
}
