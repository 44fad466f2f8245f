/*
 * Loads the gas stations as a list wrapped in an ApiResult.
 */
package com.norvirio.driver.gas_station.domain.repository

import com.norvirio.driver.base.repository.ApiResult
import com.norvirio.driver.gas_station.domain.model.GasStation

interface GasStationRepository {
    suspend fun getStation(): ApiResult<List<GasStation>>
}
