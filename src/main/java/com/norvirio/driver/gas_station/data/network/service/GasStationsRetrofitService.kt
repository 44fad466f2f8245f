package com.norvirio.driver.gas_station.data.network.service

import ce.f_2
import com.norvirio.driver.gas_station.data.network.model.GasStationResponse

interface GasStationsRetrofitService {
    /**
     * Absolute URL and no parameters, so every call requests the same endpoint.
     */
    @f_2("https://fuel-api.example/api/service_center/map")
    suspend fun getStationsAsync(): GasStationResponse
}
