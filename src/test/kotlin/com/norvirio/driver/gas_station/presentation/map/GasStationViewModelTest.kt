/*
 * Exercises GasStationViewModel against the backend through a real Retrofit service. The location
 * repository reads the position from a mutable field on every call, so a test can change it
 * between loads. Every navigation, whether from the view model's Navigator or from the drawer
 * menu, lands in one list. load() starts a location request and pumps the main looper until
 * loading ends. The tests then check sorting by distance, the toggled filters, a reload after
 * moving, a load without a position, and the drawer's exit.
 */
package com.norvirio.driver.gas_station.presentation.map

import android.app.Application
import android.os.Looper
import androidx.navigation.NavDirections
import androidx.test.core.app.ApplicationProvider
import com.norvirio.driver.StartApp
import com.norvirio.driver.app.domain.Token
import com.norvirio.driver.base.repository.ApiResult
import com.norvirio.driver.base.repository.DataSource
import com.norvirio.driver.gas_station.data.network.GasStationRepositoryImpl
import com.norvirio.driver.gas_station.data.network.service.GasStationsRetrofitService
import com.norvirio.driver.gas_station.domain.model.UserLocation
import com.norvirio.driver.gas_station.domain.repository.LocationRepository
import com.norvirio.driver.gas_station.domain.usecase.GasStationUseCase
import com.norvirio.driver.gas_station.presentation.buildMenuForGasStation
import navigation.Navigator
import com.norvirio.driver.app.data.network.ApiSettings
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import ru.deliver.driver.R
import storage.TokenStorageImpl
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GasStationViewModelTest {
    /**
     * A driver token is saved before the view model exists. The drawer test checks that the exit
     * entry clears it.
     */
    private val storage = TokenStorageImpl(ApplicationProvider.getApplicationContext()).apply {
        saveDriverToken(Token("driver-gas", null))
    }
    private val navigated = mutableListOf<NavDirections>()
    private var position: ApiResult<UserLocation> = ApiResult.Success(UserLocation(55.79, 49.12))

    // The stations URL is absolute: sent to the stand-in's host as the app's host rewrite does.
    private val service = Retrofit.Builder().baseUrl(StartApp.backend.url)
        .client(OkHttpClient.Builder().addInterceptor(ApiSettings.HostRewriteInterceptor).build())
        .addConverterFactory(GsonConverterFactory.create()).build().create(GasStationsRetrofitService::class.java)

    private val viewModel = GasStationViewModel(
        Navigator().apply { onNavigate = { navigated += it } },
        storage,
        object : LocationRepository {
            override suspend fun getUserPosition() = position
        },
        GasStationUseCase(GasStationRepositoryImpl(service)),
    )

    /**
     * Pumps up to 200 rounds of 100 ms looper time, with 50 ms real sleeps between them, and
     * returns as soon as isLoading is false. If loading never ends, it returns whatever state is
     * current, so the assertions after it fail instead of waiting forever.
     */
    private fun load(): GasStationViewModel.ViewState {
        viewModel.getUserLocation()
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (!viewModel.state.isLoading) return viewModel.state
            Thread.sleep(50)
        }
        return viewModel.state
    }

    @Test
    fun stationsSortedByDistanceThenFilteredAndReloadedFromCache() {
        val state = load()
        assertEquals(5, state.gasStations.size)
        assertEquals("АЗС № 12 Газпромнефть", state.gasStations.first().name)
        assertEquals("Казань, ул. Декабристов, 85", state.gasStations.first().address)
        // distance!! holds only because a position was found. The list must already be in
        // ascending distance order.
        val distances = state.gasStations.map { it.distance!! }
        assertEquals(distances.sorted(), distances)

        // Each click toggles its own filter, and the active filters narrow the list together. Open
        // alone keeps 2 stations, Open plus All keeps 1, and adding Nearby keeps none. Turning
        // Open and All off leaves Nearby's 3, and turning Nearby off restores all 5.
        FilterOpenClick(lazyOf(viewModel))()
        assertEquals(listOf("АЗС № 12 Газпромнефть", "АЗС 3 Партнёр"), viewModel.state.gasStations.map { it.name })
        FilterAllClick(lazyOf(viewModel))()
        assertEquals(listOf("АЗС 3 Партнёр"), viewModel.state.gasStations.map { it.name })
        FilterNearbyClick(lazyOf(viewModel))()
        assertTrue(viewModel.state.gasStations.isEmpty())
        FilterOpenClick(lazyOf(viewModel))()
        FilterAllClick(lazyOf(viewModel))()
        assertEquals(3, viewModel.state.gasStations.size)
        FilterNearbyClick(lazyOf(viewModel))()
        assertEquals(5, viewModel.state.gasStations.size)

        // After the move, the second load reports OFFLINE and is sorted from the new position, so
        // a different station leads the list.
        position = ApiResult.Success(UserLocation(56.13, 47.25))
        val again = load()
        assertEquals(DataSource.OFFLINE, again.source)
        assertEquals("АЗС № 45 Франчайзи", again.gasStations.first().name)
    }

    @Test
    fun withoutAPositionStationsComeWithoutDistance() {
        // A network error for the position leaves userLocation and every distance null, yet all
        // five stations still load.
        position = ApiResult.NetworkError
        val state = load()
        assertEquals(5, state.gasStations.size)
        assertNull(state.userLocation)
        assertTrue(state.gasStations.all { it.distance == null })
    }

    @Test
    fun drawerOffersTheDriverCabinetAndItsExitClearsTheSessionAndOpensLogin() {
        // Nulls in the menu are dropped before the names are compared. The last remaining entry is
        // the exit.
        val menu = buildMenuForGasStation({ navigated += it }, viewModel, true)
        assertEquals(listOf("Кабинет водителя", "Карта АЗС", "Выход"), menu.filterNotNull().map { it.name })
        menu.filterNotNull().last().onClick()
        // Idling the main looper lets the exit's work finish before the token and the navigation
        // are checked. single() also proves exactly one navigation happened, counting both the
        // lambda and the Navigator.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(storage.getToken())
        assertEquals(R.id.action_global_logingraph, navigated.single().actionId)
    }
}
