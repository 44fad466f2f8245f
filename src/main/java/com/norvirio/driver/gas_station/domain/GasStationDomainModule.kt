/*
 * Registers GasStationUseCase with Koin as one shared instance, with its repository resolved by
 * get().
 */
package com.norvirio.driver.gas_station.domain

import com.norvirio.driver.gas_station.domain.usecase.GasStationUseCase
import org.koin.dsl.module

val domainModule = module {
    single { GasStationUseCase(get()) }
}
