/*
 * Room database type with a single accessor that hands out the LocationDao.
 */
package com.norvirio.driver.core.data.database

import androidx.room.RoomDatabase
import com.norvirio.driver.core.data.database.dao.LocationDao

abstract class LocationDatabase : RoomDatabase() {
    abstract fun getLocationDao(): LocationDao
}
