/*
 * Verifies an SMS registration code: it stores the code in the shared cache, builds the phone
 * number from stored phone data and has the registration repository check the pair, mapping the
 * reply into Result2<Unit>.
 */
package com.norvirio.driver.login.domain.usecase

import cache.CacheContainer
import auth.RegistrationRepository
import com.norvirio.driver.base.mapper.Mapper
import com.norvirio.driver.base.repository.ApiResult
import com.norvirio.driver.login.data.model.SmsCacheWrapper
import mapping.ResultMappers.PassThroughMapper
import com.norvirio.driver.base.mapper.Result2
import storage.TokenStorage
import util.mapResult
import util.normalizePhone

class CheckCodeBySmsForReg(
    private val codeValidator: CacheContainer,
    private val authRepository: RegistrationRepository,
    private val profileRepository: TokenStorage,
)  {

    suspend fun checkCodeBySms(code: String): Result2<Unit> {
        // The code goes into the cache before the network check, so it is stored whatever the
        // check returns.
        codeValidator.put(SmsCacheWrapper(code), "1")
        val phone = profileRepository.getPhoneData()?.phone?.normalizePhone()
        val data = authRepository.checkSmsCode("+7$phone", code)
        return mapResult(apiResult = data, mapper = mapper)
    }
    private val mapper = PassThroughMapper as Mapper<ApiResult<Unit>, Result2<Unit>>

}
