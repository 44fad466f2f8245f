/*
 * Koin definitions for the app core. They cover token storage and the authenticator, one OkHttp
 * client assembled from a shared builder, two Retrofit instances on that client, and the splash,
 * host and fuel-card view models. Each Retrofit single also creates a token service and stores it
 * in the ServiceHolder that the authenticator receives. Singles are built lazily, on first
 * request.
 */
package com.norvirio.driver.app

import android.content.Context
import auth.AuthInterceptor
import service.TokenServiceHolder as ServiceHolder
import com.norvirio.driver.app.data.network.ApiSettings
import com.norvirio.driver.app.data.network.TokenAuthenticator
import com.norvirio.driver.app.data.network.TokenRetrofitService
import com.norvirio.driver.app.presentation.HostViewModel
import com.norvirio.driver.app.presentation.commonViewModel.FuelCardViewModel
import com.norvirio.driver.app.presentation.splash.SplashViewModel
import com.norvirio.driver.core.Retrofit
import com.norvirio.driver.core.data.network.response.RolesMapper
import com.norvirio.driver.core.domain.usecase.GetCardUseCase
import com.norvirio.driver.core.domain.usecase.GetRolesUseCase
import com.norvirio.driver.core.domain.usecase.SendFcmTokenUseCase
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import events.EventSource
import navigation.Navigator
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.core.qualifier.named
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit.Builder
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit
import storage.TokenStorage
import storage.TokenStorageImpl

val appModule = module {
    single { ServiceHolder() }
    // TokenStorageImpl needs the Android Context, which must already be registered in Koin.
    single<TokenStorage> { TokenStorageImpl(get<Context>()) }
    // It takes the holder rather than a Retrofit, so building the client doesn't require a
    // Retrofit that itself needs the client.
    single {
        TokenAuthenticator(
            get<TokenStorage>(),
            get<ServiceHolder>()
        )
    }
    // Registers the RolesMapper object itself, so every get returns that same object.
    single {
        RolesMapper
    }
    single { AuthInterceptor() }
    single {
        // Level NONE keeps the interceptor in the chain but makes it log nothing.
        HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.NONE
        }
    }
    // This is a factory, so each Retrofit gets its own builder.
    factory { Builder() }
    // Each viewModel owner gets its own SplashViewModel, with dependencies resolved from Koin at
    // creation.
    viewModel {
        SplashViewModel(
            get<TokenStorage>(),
            get<SendFcmTokenUseCase>(),
            get<GetRolesUseCase>(),
            get<EventSource>(),
            get<GetCardUseCase>(),
            get<Navigator>(),
        )
    }
    // As a single, one instance is shared app-wide.
    single {
        FuelCardViewModel(
            get<GetCardUseCase>()
        )
    }
    // The one builder that all users share; the next definition configures it and builds the
    // client.
    single {
        OkHttpClient.Builder()
    }
    single {
        // This configures the shared builder singleton, and any later user of that builder
        // inherits these interceptors. Application interceptors run in the order they were added,
        // so logging runs before the auth interceptor.
        get<OkHttpClient.Builder>().apply {
            // Network interceptors run after all application interceptors, so Stetho sees the
            // request with its host already rewritten.
            networkInterceptors().add(StethoInterceptor())
            interceptors().add(get<HttpLoggingInterceptor>())
            interceptors().add(get<AuthInterceptor>())
            // Added last among the application interceptors, so the logging and auth interceptors
            // see the URL before it is rewritten.
            interceptors().add(ApiSettings.HostRewriteInterceptor)
            // OkHttp asks the authenticator for a new request when a response comes back 401.
            authenticator(get<TokenAuthenticator>())
            connectTimeout(20, TimeUnit.SECONDS)
            readTimeout(20, TimeUnit.SECONDS)
            writeTimeout(30, TimeUnit.SECONDS)
            // The call timeout caps the whole call at 10 seconds, so it ends before the longer
            // connect, read or write limits can be reached.
            callTimeout(10, TimeUnit.SECONDS)
        }.build()
    }
    // This is the unqualified Retrofit; its plain Gson parses dates with Gson's defaults.
    single<retrofit2.Retrofit> {
        // apiUrl is read only once, when this single is built, so a later change to driver.api.url
        // reaches calls only through HostRewriteInterceptor.
        val retrofit = get<Builder>().baseUrl(ApiSettings.apiUrl).addConverterFactory(
            GsonConverterFactory.create(
                Gson()
            )
        ).client(get<OkHttpClient>()).build()

        get<ServiceHolder>().service =
            retrofit.create(TokenRetrofitService::class.java)

        return@single retrofit
    }
    // Consumers must request this exact qualifier. The date format applies only to this instance.
    single<retrofit2.Retrofit>(named(Retrofit.DRIVER.toString().lowercase())) {
        // The same builder chain as above, except for the Gson setup; both instances share the one
        // client and its interceptors.
        val retrofit = get<Builder>().baseUrl(ApiSettings.apiUrl).addConverterFactory(
            GsonConverterFactory.create(
                GsonBuilder()
                    .setDateFormat("yyyy-MM-dd HH:mm:ss")
                    .create()
            )
        ).client(get<OkHttpClient>()).build()

        // This overwrites the service set by the default Retrofit, so whichever of the two is
        // resolved last supplies ServiceHolder.service. Until one is resolved, the service is
        // unset.
        get<ServiceHolder>().service =
            retrofit.create(TokenRetrofitService::class.java)

        return@single retrofit
    }
    viewModel {
        // Both arguments are inferred from HostViewModel's constructor parameter types.
        HostViewModel(
            get(),
            get(),
        )
    }
}
