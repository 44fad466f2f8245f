/*
 * Turns the repository's ApiResult for stations into Result2, so callers see either the stations
 * with their data source or an error made only of strings.
 */
package com.norvirio.driver.gas_station.domain.usecase

import com.norvirio.driver.base.repository.ApiResult
import com.norvirio.driver.base.repository.DataSource
import com.norvirio.driver.gas_station.domain.model.GasStation
import com.norvirio.driver.gas_station.domain.repository.GasStationRepository

class GasStationUseCase(private val stationRepository: GasStationRepository) {

    sealed class Result2 {
        data class Success(val gasStations: List<GasStation>, val source: DataSource) : Result2()
        data class Error(
            val code: String? = null,
            val error: String? = null,
            val data: String? = null,
        ) : Result2()
    }

    suspend fun execute(token: String): Result2 {
        // Success unwraps value with !!, so a null list throws; GenericError's numeric code
        // becomes text, and the nested error body gives error and data, both null without a body;
        // a network failure fills only data, with a fixed message.
        stationRepository.getStation().let { result ->
            return when (result) {
                is ApiResult.Success -> Result2.Success(result.value!!, result.source)
                is ApiResult.GenericError -> Result2.Error(
                    code = result.code.toString(),
                    error = result.error?.error,
                    data = result.error?.message,
                )

                is ApiResult.NetworkError -> Result2.Error(data = "Ошибка сети")
            }
        }
    }
}
