/*
 * Koin singletons chain a Room builder to LocationDatabase to LocationDao, so each is created
 * once. A shared CacheContainer is also provided.
 */
package com.norvirio.driver.core.data

import androidx.room.Room
import androidx.room.RoomDatabase
import cache.CacheContainer
import com.norvirio.driver.core.data.database.LocationDatabase
import com.norvirio.driver.core.data.database.dao.LocationDao
import org.koin.dsl.module

val dataModule = module {
    single {
        // Room needs a Context here, so this get() requires a Context binding in Koin.
        Room.databaseBuilder(
            get(),
            LocationDatabase::class.java,
            "Locations.db"
        )
    }

    single {
        CacheContainer()
    }

    single<LocationDatabase> {
        get<RoomDatabase.Builder<LocationDatabase>>().build()
    }

    single<LocationDao> {
        get<LocationDatabase>().getLocationDao()
    }
}
