/*
 * Fetches the station list through the Retrofit service and maps each network record to a domain
 * GasStation, running the request through safeApiCall on Dispatchers.Default. The display name,
 * address and price map are all built during mapping.
 */
package com.norvirio.driver.gas_station.data.network

import com.norvirio.driver.base.repository.ApiCallHelpers
import com.norvirio.driver.base.repository.ApiResult
import com.norvirio.driver.gas_station.data.network.service.GasStationsRetrofitService
import com.norvirio.driver.gas_station.domain.model.GasStation
import com.norvirio.driver.gas_station.domain.repository.GasStationRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class GasStationRepositoryImpl(
    private val service: GasStationsRetrofitService
) : GasStationRepository {
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default

    override suspend fun getStation(): ApiResult<List<GasStation>> {
        return ApiCallHelpers.safeApiCall(dispatcher = dispatcher) {
            // A name that already contains АЗС in any case is kept as is; otherwise it gets the
            // prefix "АЗС № ", so name 12 with brand X becomes "АЗС № 12 X". Null address parts
            // are skipped and the rest joined with ", ", so a city plus a street gives "City,
            // Street". Only the diesel price is mapped, under ДТ, and a missing price becomes 0f.
            service.getStationsAsync().data.map { station ->
                GasStation(
                    (if (station.name?.contains("АЗС", true) == true) station.name else "АЗС № ${station.name}") +
                        " " + (station.brand ?: ""),
                    station.ownType,
                    listOf(station.city, station.road, station.kmRoad, station.street, station.house, station.building).filterNotNull()
                        .joinToString(),
                    station.lat,
                    station.lon,
                    prices = mapOf(Pair("ДТ", station.priceDt?.toFloat() ?: 0f)),
                    hasQr = station.qrApproved ?: false
                )
            }
        }
    }

    suspend fun clearAllGasStations() = ApiCallHelpers.safeApiCall(dispatcher = dispatcher) { }
}
