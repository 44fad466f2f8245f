/*
 * Builds a registration request from values cached by earlier steps and from the stored phone,
 * sends it, and on success stores the returned tokens and a fixed tag set. Cached validated data
 * supplies the names, password, inn, vat and email. The SMS and email cache wrappers supply the
 * two verification values. A missing piece becomes an empty string or zero rather than stopping
 * the call, so the cache must be filled before this runs. The repository result is then mapped to
 * Result2 by the nested mapper.
 */
package com.norvirio.driver.login.domain.usecase

import auth.RegistrationRepository
import cache.CacheContainer
import com.norvirio.driver.app.domain.Token
import com.norvirio.driver.app.domain.TokenResponse
import com.norvirio.driver.base.mapper.Mapper
import com.norvirio.driver.base.repository.ApiResult
import com.norvirio.driver.login.data.model.EmailCacheWrapper
import com.norvirio.driver.login.data.model.SmsCacheWrapper
import com.norvirio.driver.login.data.network.request.RegistrationBody
import com.norvirio.driver.login.presentation.model.ValidatedData
import com.norvirio.driver.base.mapper.Result2
import storage.TokenStorage
import util.digitsOnly
import util.mapResult

class RegisterUseCase(
    private val cacheStore: CacheContainer,
    private val repository: RegistrationRepository,
    private val tokenStorage: TokenStorage,
) {

    private val resultMapper: Mapper<ApiResult<TokenResponse>, Result2<Unit>> = ResultMapper

    suspend operator fun invoke(): Result2<Unit> {
        // cache entries are keyed by class name; only entries marked "1" are read
        val validatedEntry = cacheStore.cache[ValidatedData::class.java.name]
        // An entry that is present but not marked counts as no entry. The cast throws if the
        // stored value has another type, and the same holds for the two wrapper reads below.
        val validatedData = if (validatedEntry != null && validatedEntry.first == "1") {
            validatedEntry.second as ValidatedData
        } else {
            null
        }
        val smsEntry = cacheStore.cache[SmsCacheWrapper::class.java.name]
        val smsCache = if (smsEntry != null && smsEntry.first == "1") {
            smsEntry.second as SmsCacheWrapper
        } else {
            null
        }
        val smsCacheValue = smsCache?.value ?: ""
        val emailEntry = cacheStore.cache[EmailCacheWrapper::class.java.name]
        val emailCache = if (emailEntry != null && emailEntry.first == "1") {
            emailEntry.second as EmailCacheWrapper
        } else {
            null
        }
        val emailCacheValue = emailCache?.value ?: ""

        val firstName = validatedData?.firstName ?: ""
        val secondName = validatedData?.secondName ?: ""
        val password = validatedData?.password ?: ""

        // secondName fills the lastName field. vat is 0 when no tax value is cached, and the phone
        // is empty when storage has none.
        val body = RegistrationBody(
            firstName = firstName,
            lastName = secondName,
            password = password,
            phoneNumber = tokenStorage.getPhoneData()?.phone?.digitsOnly() ?: "",
            emailVerification = emailCacheValue,
            inn = validatedData?.inn ?: "",
            vat = validatedData?.tax?.value ?: 0,
            phoneVerification = smsCacheValue,
            email = validatedData?.email ?: "",
        )

        val repoResult = repository.register(body)
        // Tokens and tags are saved before mapping, since the caller only gets Result2<Unit> and
        // never sees the tokens. A failure leaves storage unchanged.
        if (repoResult is ApiResult.Success){
            tokenStorage.saveToken(Token(repoResult.value.accessToken, repoResult.value.refreshToken))
            tokenStorage.saveTags(setOf("carrier"))
        }

        return repoResult.mapResult(resultMapper)

    }

    /**
     * Every failure becomes DeleteFailure. A generic error keeps its message, code and error, with
     * nulls replaced by empty strings or 0, while a network error gets a fixed message and code 0.
     * Success becomes DeleteSuccess(Unit), dropping the token payload.
     */
    object ResultMapper : Mapper<ApiResult<TokenResponse>, Result2<Unit>> {
        override fun map(entity: ApiResult<TokenResponse>): Result2<Unit> {
            return when (entity) {
                is ApiResult.GenericError -> Result2.DeleteFailure(
                    message = entity.error?.message.orEmpty(),
                    code = entity.code ?: 0,
                    error = entity.error?.error.orEmpty(),
                )

                ApiResult.NetworkError -> Result2.DeleteFailure(
                    message = "Нет сети",
                    code = 0,
                    error = "",
                )

                is ApiResult.Success -> Result2.DeleteSuccess(Unit)
            }
        }
    }

}
