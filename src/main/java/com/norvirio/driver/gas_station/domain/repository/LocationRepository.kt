/*
 * A single suspend call that yields the user's position as a UserLocation, or an ApiResult
 * failure.
 */
package com.norvirio.driver.gas_station.domain.repository

import com.norvirio.driver.base.repository.ApiResult
import com.norvirio.driver.gas_station.domain.model.UserLocation

/** The user's own position for the fuel map (not core's location sending). */
interface LocationRepository {
    suspend fun getUserPosition(): ApiResult<UserLocation>
}
