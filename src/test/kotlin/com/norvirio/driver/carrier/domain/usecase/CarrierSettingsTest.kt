package com.norvirio.driver.carrier.domain.usecase

import android.app.Application
import app.filter.LotFilter
import com.google.gson.JsonParser
import com.norvirio.driver.base.mapper.Result2
import com.norvirio.driver.carrier.CarrierStandIn
import com.norvirio.driver.carrier.CarrierStandIn.backend
import com.norvirio.driver.carrier.CarrierStandIn.get
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stub.backend.CarrierApi

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CarrierSettingsTest {
    @Before
    fun setUp() = CarrierStandIn.signIn()

    @After
    fun tearDown() {
        stopKoin()
    }

    private fun tariffCalls() = backend.log.count { it.endsWith("/carrier/dictionary/tariffs") }

    @Test
    fun settingsLoadTogetherAndAreCachedPerToken() = runBlocking {
        val settings = (get<GetSettingsUseCase>().execute() as GetSettingsUseCase.UseCaseResult.Success).data
        assertEquals(listOf("1"), settings.tariffs.tariffs.map { it.tariffId })
        assertEquals("Москва - Тверь", settings.filters.directions.single().name)
        assertEquals(7, settings.statistic.statistics.single().count)
        assertEquals(get<GetProfileUseCase>().execute(), GetProfileUseCase.Result.Success(settings.profile))

        val bidSettings = (get<BidsSettingsUseCase>().execute() as BidsSettingsUseCase.Result.Success).data
        assertEquals(settings.tariffs, bidSettings.tariffs)
        assertEquals(1, tariffCalls())

        CarrierStandIn.signIn("full-carrier-token")
        get<GetSettingsUseCase>().execute()
        assertEquals(1, tariffCalls())
    }

    @Test
    fun counterOfferBidShowsAmongMyOrders() = runBlocking {
        assertTrue(get<SendBidUseCase>().execute(95000f, "1", 102) is Result2.DeleteSuccess)
        assertTrue(get<SendBidUseCase>().execute(95000f, "2", 103) is Result2.DeleteFailure)

        val orders = (get<GetOrdersUseCase>().execute() as GetOrdersUseCase.Result.Success).orders.orders
        assertEquals(listOf(101, 102, 103, 102), orders.map { it.id })
        assertEquals(95000f, orders.last().bid!!.rate)
    }

    @Test
    fun searchLogGoesOutOnlyForAFilledFilter() = runBlocking {
        val searchLog = get<SendSearchesLogUseCase>()
        assertTrue(searchLog.execute(LotFilter.ComplexLotFilter(emptyList())) is Result2.DeleteSuccess)
        assertTrue(CarrierApi.state.searchLogs.isEmpty())

        searchLog.execute(LotFilter.ComplexLotFilter(listOf(LotFilter.DateFilter("20.12.26"), LotFilter.FromFilter(setOf("Москва")))))
        assertEquals(JsonParser.parseString("""{"departure":["Москва"],"loading_date":"20.12.26"}"""),
            JsonParser.parseString(CarrierApi.state.searchLogs.single()))
    }
}
