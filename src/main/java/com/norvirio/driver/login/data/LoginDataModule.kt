/*
 * Koin definitions for the login data layer. Both Retrofit service interfaces are built from a
 * Retrofit instance resolved from another module, and each repository singleton is given its
 * matching service.
 */
package com.norvirio.driver.login.data

import auth.AuthRepository
import auth.RegistrationRepository
import com.norvirio.driver.login.data.network.service.LoginRetrofitService
import com.norvirio.driver.login.data.network.service.RegistrationRetrofitService
import org.koin.dsl.module
import retrofit2.Retrofit

val dataModule = module {
    single<AuthRepository> {
        LoginRepositoryImpl(
            get<LoginRetrofitService>()
        )
    }
    single<RegistrationRepository> { RegistrationRepositoryImpl(get<RegistrationRetrofitService>()) }
    // Koin resolves singles when they are first requested, so defining the services after the
    // repositories that need them works.
    single<LoginRetrofitService> {
        get<Retrofit>().create(LoginRetrofitService::class.java)
    }
    single<RegistrationRetrofitService> {
        get<Retrofit>().create(RegistrationRetrofitService::class.java)
    }
}
