/*
 * Registers the QR data layer in Koin as two singletons: a Retrofit service created from the
 * shared Retrofit instance, and the repository.
 */
package com.norvirio.driver.fuelcard.qr.data

import com.norvirio.driver.fuelcard.qr.data.network.QrRepositoryImpl
import com.norvirio.driver.fuelcard.qr.data.network.service.QrRetrofitService
import com.norvirio.driver.fuelcard.qr.domain.repository.QrRepository
import org.koin.core.module.Module
import org.koin.dsl.module
import retrofit2.Retrofit

val dataModule: Module = module {
    single<QrRetrofitService> { get<Retrofit>().create(QrRetrofitService::class.java) }
    // The two get() calls resolve QrRetrofitService and TokenStorage by constructor parameter
    // type.
    single<QrRepository> { QrRepositoryImpl(get(), get()) }
}
