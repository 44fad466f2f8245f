package com.norvirio.driver.carrier.presentation.main_ui.ui.documents

import android.content.Context
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeContentTestRule
import androidx.test.core.app.ApplicationProvider
import com.norvirio.driver.StartApp
import com.norvirio.driver.app.domain.Token
import com.norvirio.driver.base.baseModule
import com.norvirio.driver.carrier.FeatureKoinModule
import com.norvirio.driver.carrier.data.dataModule
import com.norvirio.driver.carrier.domain.domainModule
import com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels.ScreensSheetViewModel
import com.norvirio.driver.core.coreModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import storage.TokenStorage
import storage.TokenStorageImpl
import stub.backend.CarrierApi

/**
 * Koin as the app joins it for the carrier's documents (base, core, carrier data/domain and the carrier feature's
 * modules), with fresh stand-in data and a signed-in carrier. The app-level pieces the start chain gives
 * (token storage, Retrofit on the stand-in, the sheet model) are defined here.
 */
fun startDocumentsKoin() {
    CarrierApi.reset()
    val app = ApplicationProvider.getApplicationContext<Context>()
    startKoin {
        androidContext(app)
        modules(listOf(baseModule, coreModule, dataModule, domainModule) + FeatureKoinModule.koinModule + module {
            single<TokenStorage> { TokenStorageImpl(app).apply { saveCarrierToken(Token("carrier-token", null)) } }
            single<Retrofit> {
                Retrofit.Builder().baseUrl(StartApp.backend.url).addConverterFactory(GsonConverterFactory.create()).build()
            }
            single { ScreensSheetViewModel() }
        })
    }
}

fun ComposeContentTestRule.waitForText(text: String, substring: Boolean = false) = waitUntil(15_000) {
    onAllNodes(hasText(text, substring)).fetchSemanticsNodes().isNotEmpty()
}
