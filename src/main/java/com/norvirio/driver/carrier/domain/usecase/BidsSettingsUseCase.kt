/*
 * Loads the user profile and the tariffs concurrently, then merges them into one BidSettings or
 * returns an error result. Both requests start before either is awaited, so they run in parallel
 * inside the coroutine scope.
 */
package com.norvirio.driver.carrier.domain.usecase

import com.norvirio.driver.base.repository.ApiResult
import com.norvirio.driver.carrier.domain.model.BidSettings
import com.norvirio.driver.carrier.domain.model.CarrierSettings
import com.norvirio.driver.carrier.domain.model.DomainTariffs
import com.norvirio.driver.carrier.domain.model.UserProfile
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import com.norvirio.driver.carrier.domain.repository.CarrierRepository
import com.norvirio.driver.carrier.domain.repository.ProfileRepository

class BidsSettingsUseCase(
    private val carrierRepository: CarrierRepository,
    private val profileRepository: ProfileRepository
) {

    suspend fun execute(): Result {
        return coroutineScope {
            val profile = async { profileRepository.getProfile() }
            val tariffs = async { carrierRepository.getTariffs() }
            // Keys each response by CarrierSettings.Data so it can be looked up and cast back to
            // its own type below.
            val results = mapOf(
                CarrierSettings.Data.PROFILE to profile.await(),
                CarrierSettings.Data.TARIFFS to tariffs.await()
            )
            // Any failed request turns the whole result into the first error
            if (!results.values.all { it is ApiResult.Success }) {
                // mapOf keeps insertion order, so a profile failure is reported before a tariffs
                // failure. A generic error keeps its code and server error and message, and any
                // other failure gets only the fixed network-error text.
                return@coroutineScope when (val error = results.values.firstOrNull { it !is ApiResult.Success }) {
                    is ApiResult.GenericError -> Result.Error(
                        code = error.code.toString(),
                        error = error.error?.error,
                        data = error.error?.message
                    )
                    is ApiResult.NetworkError -> Result.Error(data = "Ошибка сети")
                    else -> Result.Error(data = "Ошибка сети")
                }
            }
            // These casts hold because the check above returns early unless both values are
            // Success.
            val userProfile = (results[CarrierSettings.Data.PROFILE] as ApiResult.Success<UserProfile>).value
            val domainTariffs =
                (results[CarrierSettings.Data.TARIFFS] as ApiResult.Success<DomainTariffs>).value
            Result.Success(
                BidSettings(
                    profile = userProfile,
                    tariffs = domainTariffs
                )
            )
        }
    }

    /**
     * All Error fields are optional, and only a generic error fills code and error.
     */
    sealed class Result {
        data class Success(val data: BidSettings) : Result()
        data class Error(val code: String? = null, val error: String? = null, val data: String? = null) : Result()
    }
}
