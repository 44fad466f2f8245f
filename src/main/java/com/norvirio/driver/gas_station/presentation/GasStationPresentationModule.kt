/*
 * Koin module that registers the gas station map view model and the permission view model as
 * singletons, each built from dependencies resolved by explicit type from the container.
 */
package com.norvirio.driver.gas_station.presentation

import com.norvirio.driver.gas_station.domain.usecase.GasStationUseCase
import com.norvirio.driver.gas_station.presentation.map.GasStationViewModel
import com.norvirio.driver.gas_station.presentation.permission.GasPermissionViewModel
import com.norvirio.driver.gas_station.domain.repository.LocationRepository
import navigation.Navigator
import org.koin.dsl.module
import storage.TokenStorage

val presentationModule = module {

    single {
        // Koin creates this instance on first request and reuses it afterwards; Navigator,
        // TokenStorage, LocationRepository and GasStationUseCase must be registered in another
        // loaded module, or resolution fails at runtime.
        GasStationViewModel(
            get<Navigator>(),
            get<TokenStorage>(),
            get<LocationRepository>(),
            get<GasStationUseCase>()
        )
    }

    single {
        GasPermissionViewModel(get<Navigator>())
    }

}
