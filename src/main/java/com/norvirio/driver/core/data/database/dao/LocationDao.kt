package com.norvirio.driver.core.data.database.dao

import com.norvirio.driver.core.data.database.model.LocationEntity

/**
 * The locations table; calls block, so callers run them off the main thread.
 */
interface LocationDao {
    fun getAll(): List<LocationEntity>
    fun delete(locations: List<LocationEntity>)
    fun insertAll(locations: List<LocationEntity>)
}
