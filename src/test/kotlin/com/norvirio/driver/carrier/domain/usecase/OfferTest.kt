package com.norvirio.driver.carrier.domain.usecase

import android.app.Application
import com.norvirio.driver.carrier.CarrierStandIn
import com.norvirio.driver.carrier.CarrierStandIn.get
import com.norvirio.driver.carrier.domain.model.DomainOrder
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
class OfferTest {
    @Before
    fun setUp() = CarrierStandIn.signIn()

    @After
    fun tearDown() {
        stopKoin()
    }

    private suspend fun order(id: Int): DomainOrder =
        (get<GetOrdersUseCase>().execute() as GetOrdersUseCase.Result.Success).orders.orders.first { it.id == id }

    @Test
    fun offerIsMadeConfirmedAndUpdatedWithSmsCodes() = runBlocking {
        val data = (get<GetMainDataUseCase>().execute(order(101)) as GetMainDataUseCase.UseCaseResult.Success).data
        assertEquals(listOf(11, 12), data.drivers.drivers!!.map { it.id })
        assertEquals(listOf(21, 22), data.cars.cars!!.map { it.id })
        assertEquals(listOf(31), data.trailers.trailers!!.map { it.id })

        val token = (get<MakeOfferUseCase>().execute(OfferRequest(101, 11, 21, 31, 1, false))
            as MakeOfferUseCase.Result2.Success).data.token
        val confirm = get<ConfirmOfferUseCase>()
        assertTrue(confirm.execute("101", "1", "0000", token, 1) is ConfirmOfferUseCase.ConfirmOfferResult.Error)
        val code = CarrierApi.state.smsCodes.last()
        assertEquals(ConfirmOfferUseCase.ConfirmOfferResult.Success, confirm.execute("101", "1", code, token, 1))
        val bidding = (get<GetBiddingUseCase>().getBidding("101") as GetBiddingUseCase.BiddingResult.Success).bidding
        assertEquals(11, bidding.predefinedData.predefinedDriver)

        val offerId = order(101).offer!!.id
        val token2 = (get<UpdateOfferUseCase>().execute(OfferRequest(offerId, 12, 22, null, 0, true))
            as UpdateOfferUseCase.Result2.Success).data.token
        assertEquals(ConfirmUpdateOfferUseCase.ConfirmUpdateOfferResult.Success,
            get<ConfirmUpdateOfferUseCase>().execute(offerId.toString(), CarrierApi.state.smsCodes.last(), token2, 1))
        assertEquals(12, order(101).driver!!.id)
    }

    @Test
    fun editorNeedsActiveRequisites() = runBlocking {
        val useCase = get<GetMainDataUseCase>()
        CarrierApi.state.requisites = null
        assertEquals("Вы не указали реквизиты, свяжитесь с логистом",
            (useCase.execute(order(101)) as GetMainDataUseCase.UseCaseResult.Error).data)
        CarrierApi.state.requisites = mutableListOf(mutableMapOf("requisites_id" to 2, "bank" to "Банк",
            "correspondent_account" to "301", "bic" to "044", "account" to "407", "status" to "archived"))
        assertEquals("Нет активных реквизитов, свяжитесь с логистом",
            (useCase.execute(order(101)) as GetMainDataUseCase.UseCaseResult.Error).data)
    }
}
