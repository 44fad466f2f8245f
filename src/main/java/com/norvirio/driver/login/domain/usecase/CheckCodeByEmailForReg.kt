/*
 * Verifies an emailed registration code: it stores the code in the shared cache, reads the email
 * from validated data cached earlier, has the registration repository check both and maps the
 * reply into Result2<Unit>.
 */
package com.norvirio.driver.login.domain.usecase

import cache.CacheContainer
import auth.RegistrationRepository
import com.norvirio.driver.base.mapper.Mapper
import com.norvirio.driver.base.repository.ApiResult
import com.norvirio.driver.login.data.model.EmailCacheWrapper
import com.norvirio.driver.login.presentation.model.ValidatedData
import mapping.ResultMappers.PassThroughMapper
import com.norvirio.driver.base.mapper.Result2
import util.mapResult

class CheckCodeByEmailForReg(
    private val authRepository: RegistrationRepository,
    private val codeValidator: CacheContainer,
)  {

    suspend fun checkCodeByEmail(code: String): Result2<Unit> {
        codeValidator.put(EmailCacheWrapper(code), "1")
        val email =
            codeValidator.cache[ValidatedData::class.java.name]?.takeIf {
                it.first == "1"
            }?.let {
                it.second as ValidatedData
            }?.email ?: ""
        val data = authRepository.checkEmailCode(email, code)
        return mapResult(data, mapper)
    }

    private val mapper = PassThroughMapper as Mapper<ApiResult<Unit>, Result2<Unit>>
}
