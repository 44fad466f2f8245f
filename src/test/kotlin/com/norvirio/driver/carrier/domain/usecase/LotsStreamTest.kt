package com.norvirio.driver.carrier.domain.usecase

import com.norvirio.driver.carrier.CarrierStandIn
import com.norvirio.driver.carrier.domain.model.OutBid
import com.norvirio.driver.carrier.domain.usecase.LotsStream.LotState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stub.backend.CarrierApi

@RunWith(RobolectricTestRunner::class)
class LotsStreamTest {
    @Before
    fun setUp() = CarrierStandIn.signIn()

    @After
    fun tearDown() {
        stopKoin()
    }

    /**
     * Unlimited capacity keeps the collector from blocking when states arrive faster than the test
     * reads them.
     */
    private fun CoroutineScope.states(bids: Channel<OutBid>) = Channel<LotState>(Channel.UNLIMITED).also { out ->
        launch(Dispatchers.IO) {
            CarrierStandIn.get<LotsStream>().observe(bids).collect { out.send(it) }
        }
    }

    /**
     * Fails the test after ten seconds instead of hanging when an expected state never arrives.
     */
    private suspend fun Channel<LotState>.next() = withTimeout(10_000) { receive() }

    @Test
    fun lotsComeLiveAndBidsGoOutAsFrames() = runBlocking {
        val bids = Channel<OutBid>()
        val states = states(bids)
        assertEquals(listOf("L1"), (states.next() as LotState.InitialState).lots.map { it.id })

        val lot = CarrierApi.lot("L2", "Казань", "Самара")
        CarrierApi.lotChanged("CREATE", lot)
        assertEquals("L2", (states.next() as LotState.CreateState).lot.id)

        bids.send(OutBid("L2", "S-L2", 90000f, "DELIVER", "1", false, "android"))
        assertEquals("L2", (states.next() as LotState.BidState).lot)
        val bid = (states.next() as LotState.UpdateState).lot.bids!!.single()
        assertEquals(90000f to "2", bid.rate to bid.userId)

        CarrierApi.lotChanged("CLOSED", lot, winner = "carrier-1")
        assertEquals("carrier-1", (states.next() as LotState.ClosedState).winner)
        CarrierApi.lotChanged("DELETE", CarrierApi.lot("L1", "Москва", "Тверь"))
        assertEquals("L1", (states.next() as LotState.DeleteState).lot.id)
        // a lot closed with no winner can't be read: the stream reports it and goes on
        CarrierApi.lotChanged("CLOSED", CarrierApi.lot("L3", "Уфа", "Пермь"))
        assertEquals("000", (states.next() as LotState.ErrorState).code)

        CarrierApi.closeSockets()
        assertEquals("499", (states.next() as LotState.ErrorState).code)
        CarrierStandIn.get<LotsStream>().refresh()
        coroutineContext.cancelChildren()
    }

    @Test
    fun socketFailureGives500() = runBlocking {
        // An address with no socket behind it makes the very first state an error with code 500.
        System.setProperty("driver.ws.url", CarrierStandIn.backend.wsUrl("/ws/none"))
        assertEquals("500", (states(Channel()).next() as LotState.ErrorState).code)
        coroutineContext.cancelChildren()
    }
}
