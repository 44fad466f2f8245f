/*
 * Registers the carrier feature's data-layer bindings in a Koin module, mapping each domain
 * repository and service interface to an implementation. Constructor arguments come from get(),
 * which Koin resolves by type from the same graph when a binding is first requested, so the
 * declaration order here does not fix the creation order.
 */
package com.norvirio.driver.carrier.data

import com.norvirio.driver.carrier.data.network.CarrierRepositoryImpl
import com.norvirio.driver.carrier.data.network.DocActionRepositoryImpl
import com.norvirio.driver.carrier.data.network.ProfileRepositoryImpl
import com.norvirio.driver.carrier.data.network.SelectedFilterStore
import com.norvirio.driver.carrier.data.network.SyncServiceAdapter
import com.norvirio.driver.carrier.data.network.service.CarrierDocumentRetrofitService
import com.norvirio.driver.carrier.data.network.service.CarrierRetrofitService
import com.norvirio.driver.carrier.data.network.service.CarrierService
import com.norvirio.driver.carrier.data.network.service.LotsOkHttpServiceImpl
import com.norvirio.driver.carrier.domain.repository.CarrierRepository
import com.norvirio.driver.carrier.domain.repository.DigitalSignRepository
import com.norvirio.driver.carrier.domain.repository.DocFilterStore
import com.norvirio.driver.carrier.domain.repository.ProfileRepository
import com.norvirio.driver.carrier.domain.repository.SelectedRepository
import com.norvirio.driver.carrier.domain.repository.SyncController
import io.ktor.client.HttpClient
import io.ktor.client.features.logging.Logging
import io.ktor.client.features.websocket.WebSockets
import org.koin.dsl.module
import retrofit2.Retrofit
import selection.SelectedRepositoryImpl

val dataModule = module {
    // factory yields a fresh HttpClient for every injection, so each consumer gets its own client
    // with WebSockets and Logging installed.
    factory<HttpClient> {
        HttpClient {
            install(WebSockets) {
            }
            install(Logging)
        }
    }
    // single bindings are created once, lazily, and shared by every dependent, so this filter
    // store's state is common to all its users.
    single<DocFilterStore> { SelectedFilterStore() }

    single<CarrierService> { LotsOkHttpServiceImpl(get(), get()) }
    single<SyncController> { SyncServiceAdapter(get()) }
    single<ProfileRepository> {
        ProfileRepositoryImpl(
            get(),
            get(),
            get()
        )
    }
    // Retrofit's create builds a proxy that implements the interface, and the Retrofit instance
    // itself is resolved from Koin.
    single<CarrierRetrofitService> { get<Retrofit>().create(CarrierRetrofitService::class.java) }
    single<CarrierDocumentRetrofitService> {
        get<Retrofit>().create(
            CarrierDocumentRetrofitService::class.java
        )
    }
    single<CarrierRepository> { CarrierRepositoryImpl(get(), get(), get()) }
    single<SelectedRepository> { SelectedRepositoryImpl() }
    single<DigitalSignRepository> {
        DocActionRepositoryImpl(
            get(),
            get()
        )
    }
}
