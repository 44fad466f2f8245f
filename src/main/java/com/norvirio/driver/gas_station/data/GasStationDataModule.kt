/*
 * Binds the gas station data layer into Koin as singletons: the Retrofit service, the station
 * repository built on it, and the location repository on the application context.
 */
package com.norvirio.driver.gas_station.data

import com.norvirio.driver.gas_station.data.geolocation.UserLocationRepositoryImpl
import com.norvirio.driver.gas_station.data.network.GasStationRepositoryImpl
import com.norvirio.driver.gas_station.data.network.service.GasStationsRetrofitService
import com.norvirio.driver.gas_station.domain.repository.GasStationRepository
import com.norvirio.driver.gas_station.domain.repository.LocationRepository
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import retrofit2.Retrofit

val dataModule = module {
    // Retrofit is resolved from the Koin graph but not declared here, so another loaded module
    // must provide it.
    single<GasStationsRetrofitService> {
        get<Retrofit>().create(GasStationsRetrofitService::class.java)
    }
    single<GasStationRepository> {
        GasStationRepositoryImpl(get())
    }
    single<LocationRepository> {
        UserLocationRepositoryImpl(androidContext())
    }
}
