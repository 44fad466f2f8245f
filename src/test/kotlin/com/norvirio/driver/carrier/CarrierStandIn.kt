package com.norvirio.driver.carrier

import androidx.test.core.app.ApplicationProvider
import cache.CacheContainer
import com.google.gson.GsonBuilder
import com.norvirio.driver.StartApp
import com.norvirio.driver.app.data.network.ApiSettings
import com.norvirio.driver.app.domain.Token
import com.norvirio.driver.core.data.network.service.ProfileRetrofitService
import okhttp3.OkHttpClient
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import storage.TokenStorage
import storage.TokenStorageImpl
import stub.backend.CarrierApi

/**
 * The carrier's Koin modules (as [FeatureKoinModule] lists them) with the app-wide pieces they use, against the
 * backend stand-in with fresh data and a signed-in carrier.
 */
object CarrierStandIn {
    val backend get() = StartApp.backend

    fun signIn(token: String = "carrier-token") {
        System.setProperty("driver.ws.url", backend.wsUrl(CarrierApi.WS_PATH))
        CarrierApi.reset()
        backend.log.clear()
        if (GlobalContext.getOrNull() == null) startKoin {
            modules(FeatureKoinModule.koinModule + module {
                single<TokenStorage> { TokenStorageImpl(ApplicationProvider.getApplicationContext()) }
                single { CacheContainer() }
                single { OkHttpClient() }
                single {
                    Retrofit.Builder().baseUrl(ApiSettings.apiUrl).client(get()).addConverterFactory(
                        GsonConverterFactory.create(GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create())
                    ).build()
                }
                single<ProfileRetrofitService> { get<Retrofit>().create(ProfileRetrofitService::class.java) }
            })
        }
        GlobalContext.get().get<TokenStorage>().saveCarrierToken(Token(token, null))
    }

    inline fun <reified T : Any> get(): T = GlobalContext.get().get()
}
