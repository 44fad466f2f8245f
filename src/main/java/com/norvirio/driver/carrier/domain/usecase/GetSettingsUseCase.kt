/*
 * Loads a carrier's statistics, lot filters, profile and tariffs in parallel and merges them into
 * one settings object, or into one error. The four requests start together inside a coroutine
 * scope. Their results go into a map keyed by data kind, and only when every result succeeded is
 * the map unpacked into CarrierSettings. Otherwise the failure is turned into an Error whose
 * fields come from the failed result.
 */
package com.norvirio.driver.carrier.domain.usecase

import app.filter.DomainLotFilters
import com.norvirio.driver.base.repository.ApiResult
import com.norvirio.driver.carrier.domain.model.CarrierSettings
import com.norvirio.driver.carrier.domain.model.DomainTariffs
import com.norvirio.driver.carrier.domain.model.Statistics
import com.norvirio.driver.carrier.domain.model.UserProfile
import com.norvirio.driver.carrier.domain.repository.CarrierRepository
import com.norvirio.driver.carrier.domain.repository.ProfileRepository
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

class GetSettingsUseCase(
    private val carrierRepository: CarrierRepository,
    private val profileRepository: ProfileRepository
) {

    /**
     * Either the full settings or an error; every Error field may be null, so callers must handle
     * missing values.
     */
    sealed class UseCaseResult {
        data class Success(val data: CarrierSettings) : UseCaseResult()
        /**
         * A GenericError fills code, error and data; any other failure sets only data to a fixed
         * message.
         */
        data class Error(
            val code: String? = null,
            val error: String? = null,
            val data: String? = null,
        ) : UseCaseResult()
    }

    suspend fun execute(): UseCaseResult {
        // coroutineScope waits for all four async children; if one throws, the others are
        // cancelled and the exception leaves execute instead of becoming an Error.
        return coroutineScope {
            val statistics = async { carrierRepository.getStatistics() }
            val filters = async { carrierRepository.getFilters() }
            val profile = async { profileRepository.getProfile() }
            val tariffs = async { carrierRepository.getTariffs() }
            val values = mapOf(
                CarrierSettings.Data.FILTERS to filters.await(),
                CarrierSettings.Data.PROFILE to profile.await(),
                CarrierSettings.Data.TARIFFS to tariffs.await(),
                CarrierSettings.Data.STATISTICS to statistics.await()
            )
            // mapOf keeps insertion order, so on failure filters are checked before profile,
            // tariffs and statistics; the casts below run only when all four succeeded.
            if (values.values.all { it is ApiResult.Success<*> }) {
                val settings =
                    CarrierSettings(
                        values[CarrierSettings.Data.PROFILE].let { it as ApiResult.Success<UserProfile> }.value,
                        values[CarrierSettings.Data.FILTERS].let { it as ApiResult.Success<DomainLotFilters> }.value,
                        values[CarrierSettings.Data.TARIFFS].let { it as ApiResult.Success<DomainTariffs> }.value,
                        values[CarrierSettings.Data.STATISTICS].let { it as ApiResult.Success<Statistics> }.value
                    )
                UseCaseResult.Success(settings)
            } else {
                // The first failed request decides the reported error
                when (val errorResult = values.values.find { it !is ApiResult.Success<*> }) {
                    is ApiResult.GenericError -> UseCaseResult.Error(
                        code = errorResult.code.toString(),
                        error = errorResult.error?.error,
                        data = errorResult.error?.message
                    )

                    is ApiResult.NetworkError -> UseCaseResult.Error(data = "Ошибка сети")
                    else -> UseCaseResult.Error(data = "Ошибка сети")
                }
            }
        }
    }

}
