package com.norvirio.driver.fuelcard.qr.data

import c0.c_2
import com.norvirio.driver.fuelcard.qr.data.network.QrRepositoryImpl
import com.norvirio.driver.fuelcard.qr.data.network.service.QrRetrofitService
import repository.QrRepository
import retrofit2.Retrofit
import ud.a_2

val dataModule: a_2 = c_2.O0 {
    single<QrRetrofitService> { get<Retrofit>().create(QrRetrofitService::class.java) }
    // Both get() calls resolve by constructor type: the service declared above, then TokenStorage.
    single<QrRepository> { QrRepositoryImpl(get(), get()) }
}
