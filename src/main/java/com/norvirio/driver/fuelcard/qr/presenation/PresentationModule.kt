package com.norvirio.driver.fuelcard.qr.presenation

import org.koin.dsl.module

/**
 * Koin module that provides a single QRViewModel instance, with its use case resolved by type.
 */
val presentationModule = module {
    single { 
        QRViewModel(
            qrUseCase = get()
        )
    }
}
