package com.norvirio.driver.app.presentation.commonViewModel

import com.norvirio.driver.app.AppTest
import com.norvirio.driver.app.domain.Token
import com.norvirio.driver.app.presentation.commonViewModel.FuelCardViewModel.FuelCardAction
import com.norvirio.driver.app.presentation.commonViewModel.FuelCardViewModel.FuelCardState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import storage.TokenStorage

@RunWith(RobolectricTestRunner::class)
class FuelCardViewModelTest : AppTest() {

    @Test
    fun anUnreachableServerGivesTheErrorStateWhichOnlyHideRetries() {
        val closedPort = java.net.ServerSocket(0).use { it.localPort }
        System.setProperty("driver.api.url", "http://localhost:$closedPort/api/")
        GlobalContext.get().get<TokenStorage>().saveDriverToken(Token("driver-token", null))
        val viewModel = GlobalContext.get().get<FuelCardViewModel>()

        viewModel.dispatch(FuelCardAction.ShowLoadingAction)
        runFor(2.0)
        assertEquals(FuelCardState.ErrorState, viewModel.currentState)
        assertEquals("Ошибка загрузки", viewModel.currentState.card.cardNumber)
        viewModel.dispatch(FuelCardAction.ShowLoadingAction)
        assertEquals(FuelCardState.ErrorState, viewModel.currentState)
        viewModel.dispatch(FuelCardAction.HideLoadingAction)
        assertTrue(viewModel.currentState is FuelCardState.Loading)
        runFor(2.0)
        assertEquals(FuelCardState.ErrorState, viewModel.currentState)
    }
}
