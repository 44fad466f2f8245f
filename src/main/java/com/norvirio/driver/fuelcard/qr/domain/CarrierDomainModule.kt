/*
 * Koin module that registers one shared GetQRUseCase, with its repository resolved from the
 * container.
 */
package com.norvirio.driver.fuelcard.qr.domain

import com.norvirio.driver.fuelcard.qr.domain.usecase.GetQRUseCase
import org.koin.dsl.module

val domainModule = module {
    single { GetQRUseCase(repository = get()) }
}
