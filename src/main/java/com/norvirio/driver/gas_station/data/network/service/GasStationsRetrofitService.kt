/*
 * Declares the Retrofit call for the station map; an absolute URL in GET overrides any base URL.
 */
package com.norvirio.driver.gas_station.data.network.service

import retrofit2.http.GET
import com.norvirio.driver.gas_station.data.network.model.GasStationResponse

interface GasStationsRetrofitService {
    @GET("https://fuel-api.example/api/service_center/map")
    suspend fun getStationsAsync(): GasStationResponse
}
