/*
 * Registers the core data layer in Koin: Retrofit service proxies, a Room location database and
 * its DAO, repositories, caches and use cases. Each definition is a `single`, built on first
 * request and then shared. Repositories receive the services and the DAO, and use cases receive
 * the repositories, all resolved by type. Retrofit, tokenStorage, session and the Android Context
 * are not declared here, so they must come from another module loaded into the same container.
 */
package com.norvirio.driver.core

import androidx.room.Room
import com.norvirio.driver.core.data.database.LocationDatabase
import com.norvirio.driver.core.data.network.CardRepositoryImpl
import com.norvirio.driver.core.data.network.GeoRepositoryImpl
import com.norvirio.driver.core.data.network.NetworkIntentEmitter
import com.norvirio.driver.core.data.network.UserRepositoryImpl
import com.norvirio.driver.core.data.network.service.CardRetrofitService
import com.norvirio.driver.core.data.network.service.FcmRetrofitService
import com.norvirio.driver.core.data.network.service.GeoRetrofitService
import com.norvirio.driver.core.data.network.service.ProfileRetrofitService
import com.norvirio.driver.core.domain.usecase.GetCardUseCase
import com.norvirio.driver.core.domain.usecase.GetRolesUseCase
import com.norvirio.driver.core.domain.usecase.SendFcmTokenUseCase
import com.norvirio.driver.core.domain.usecase.SendLocationUseCase
import com.norvirio.driver.core.domain.usecase.SendLocationWithDbUseCase
import com.norvirio.driver.core.data.database.dao.LocationDao
import cache.CacheContainer
import com.norvirio.driver.core.data.cache.CardCache
import com.norvirio.driver.core.domain.repository.CardRepository
import events.EventSource
import com.norvirio.driver.core.domain.repository.LocationRepository
import com.norvirio.driver.core.domain.repository.UserRepository
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * Declaration order does not matter, because each `get()` runs only when its definition is first
 * created.
 */
val coreModule = module {

    single { CacheContainer() }

    // GeoRepositoryImpl reaches the database through the LocationDao defined below, so creating it
    // also opens the Room database.
    single<LocationRepository> {
        GeoRepositoryImpl(
            retrofitService = get(),
            locationDao = get()
        )
    }

    single<UserRepository> {
        UserRepositoryImpl(
            fcmService = get(),
            profileService = get()
        )
    }

    single<EventSource> {
        NetworkIntentEmitter()
    }

    single<CardRepository> {
        CardRepositoryImpl(
            tokenStorage = get(),
            cardService = get(),
            cache = get()
        )
    }

    // Each service is a proxy built from the one shared Retrofit instance, so all four use the
    // same base URL and client setup.
    single<ProfileRetrofitService> { get<Retrofit>().create(ProfileRetrofitService::class.java) }
    single<GeoRetrofitService> { get<Retrofit>().create(GeoRetrofitService::class.java) }
    single<FcmRetrofitService> { get<Retrofit>().create(FcmRetrofitService::class.java) }
    single<CardRetrofitService> { get<Retrofit>().create(CardRetrofitService::class.java) }

    single { CardCache() }

    single<GetCardUseCase> {
        GetCardUseCase(cardApi = get())
    }

    single<SendLocationUseCase> {
        SendLocationUseCase(
            repository = get(),
            session = get()
        )
    }

    single<SendLocationWithDbUseCase> {
        SendLocationWithDbUseCase(
            repository = get(),
            session = get()
        )
    }

    single<SendFcmTokenUseCase> {
        SendFcmTokenUseCase(
            repository = get(),
            session = get()
        )
    }

    single<GetRolesUseCase> {
        GetRolesUseCase(
            repository = get(),
            session = get()
        )
    }

    // The first `get()` resolves the Android Context. Renaming "Locations.db" would open a new,
    // empty database file.
    single<LocationDatabase> {
        Room.databaseBuilder(
            get(),
            LocationDatabase::class.java,
            "Locations.db"
        ).build()
    }

    // Taking the DAO from the single LocationDatabase means every consumer shares one database
    // instance.
    single<LocationDao> {
        get<LocationDatabase>().getLocationDao()
    }
}
