/*
 * Fetches the current user's profile and maps the response to a UserProfile, reusing a cached copy
 * loaded with the same authorization header. getProfile builds the header from the stored token,
 * then runs the cache lookup and any request inside safeApiCall on the IO dispatcher, which wraps
 * the outcome in an ApiResult. Each cache entry pairs a header with a profile, so a changed token
 * forces a new request, and the result is stored with the new header.
 */
package com.norvirio.driver.carrier.data.network

import cache.CacheContainer
import com.norvirio.driver.base.repository.BaseRepository
import com.norvirio.driver.base.repository.ApiResult
import com.norvirio.driver.carrier.domain.model.SignerMapper
import com.norvirio.driver.carrier.domain.model.UserProfile
import com.norvirio.driver.core.data.network.service.ProfileRetrofitService
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import com.norvirio.driver.carrier.domain.repository.ProfileRepository
import storage.TokenStorage

class ProfileRepositoryImpl(
    private val retrofitService: ProfileRetrofitService,
    private val cache: CacheContainer,
    private val tokenStorage: TokenStorage
) : ProfileRepository, BaseRepository {
    private val dispatcher: CoroutineDispatcher get() = Dispatchers.IO

    override suspend fun getProfile(): ApiResult<UserProfile> {
        // When no token is stored, the header falls back to empty, and that value is both sent and
        // compared with cached entries.
        val header = tokenStorage.getToken()?.bearerHeader() ?: ""

        return safeApiCall(dispatcher) {
            // Cache entries are keyed by class name and only valid for the token they were loaded with
            val cached = cache.cache[UserProfile::class.java.name]
            // The entry's first element is the header it was loaded with and its second is the
            // profile; any mismatch gives null, which triggers a request.
            val cachedProfile = if (cached != null && cached.first == header) cached.second as UserProfile else null
            cachedProfile ?: run {
                val profileData = retrofitService.getProfile(header).data
                // A rentType above zero counts as rent. Without company data, isVatPayer falls
                // back to withNds, the other company flags to false, and signer to empty.
                UserProfile(
                    isUseNDS = profileData.withNds,
                    isRent = profileData.rentType > 0,
                    userID = profileData.id.toString(),
                    email = profileData.email.orEmpty(),
                    isScored = profileData.scored,
                    signatureSigned = profileData.company?.signatureSigned ?: false,
                    isVatPayer = profileData.company?.isVatPayer ?: profileData.withNds,
                    isUseUtd = profileData.company?.isUseUtd ?: false,
                    signer = profileData.company?.signers?.let { SignerMapper.map(it) }.orEmpty()
                ).also { cache.put(it, header) }
            }
        }
    }
}
