package com.norvirio.driver.gas_station.presentation.map

import android.app.Application
import android.net.Uri
import android.os.Looper
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.norvirio.driver.StartApp
import com.norvirio.driver.app.data.network.ApiSettings
import com.norvirio.driver.base.repository.ApiResult
import com.norvirio.driver.gas_station.data.network.GasStationRepositoryImpl
import com.norvirio.driver.gas_station.data.network.service.GasStationsRetrofitService
import com.norvirio.driver.gas_station.domain.model.UserLocation
import com.norvirio.driver.gas_station.domain.repository.LocationRepository
import com.norvirio.driver.gas_station.domain.usecase.GasStationUseCase
import navigation.Navigator
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import storage.TokenStorageImpl
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BaseMapScreenTest {
    @get:Rule
    val compose = createComposeRule()

    private val viewModel = GasStationViewModel(
        Navigator(),
        TokenStorageImpl(ApplicationProvider.getApplicationContext()),
        object : LocationRepository {
            override suspend fun getUserPosition() = ApiResult.Success(UserLocation(55.79, 49.12))
        },
        GasStationUseCase(GasStationRepositoryImpl(Retrofit.Builder().baseUrl(StartApp.backend.url)
            .client(OkHttpClient.Builder().addInterceptor(ApiSettings.HostRewriteInterceptor).build())
            .addConverterFactory(GsonConverterFactory.create()).build().create(GasStationsRetrofitService::class.java))),
    ).also { vm -> startKoin { modules(module { single { vm } }) } }

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun listTapSelectsTheStationShowsItsSheetAndRoutesToANavigator() {
        compose.setContent { BaseMapScreen(PaddingValues()) }
        compose.runOnIdle { viewModel.getUserLocation() }
        repeat(50) {
            if (viewModel.state.gasStations.isEmpty()) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                Thread.sleep(50)
            }
        }
        compose.onNodeWithText("Список").performClick()
        compose.onNodeWithText("Партнёры").performClick()
        compose.waitForIdle()
        assertEquals(0, compose.onAllNodesWithText("АЗС 3 Партнёр").fetchSemanticsNodes().size)
        compose.onNodeWithText("АЗС № 12 Газпромнефть").performClick()
        compose.waitForIdle()
        assertEquals("АЗС № 12 Газпромнефть", viewModel.state.selectedStation?.name)
        compose.onNodeWithText("Перейти в навигатор").performClick()
        val intent = shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity
        assertEquals(Uri.parse("google.navigation:q=55.83,49.09"), intent.data)
    }
}
