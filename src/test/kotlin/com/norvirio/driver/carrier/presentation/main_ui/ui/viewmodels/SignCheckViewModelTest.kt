/*
 * Runs SignCheckViewModel through the contract check, contract creation and SMS confirmation
 * against CarrierApi and CoreApi data. Before each step the state is set back to IdleState, so
 * polling for "!= IdleState" catches the result of the new action and not the previous one. The
 * retry carried by an error state is dispatched as it stands, and the SMS count shows whether it
 * sent a code.
 */
package com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels

import android.os.Looper
import com.norvirio.driver.carrier.CarrierStandIn
import com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels.SignCheckViewModel.SignCheckAction
import com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels.SignCheckViewModel.SignCheckState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stub.backend.CarrierApi
import stub.backend.CoreApi
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SignCheckViewModelTest {
    private lateinit var viewModel: SignCheckViewModel

    @Before
    fun setUp() {
        CarrierStandIn.signIn()
        viewModel = CarrierStandIn.get()
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    /**
     * Returns as soon as done holds, or after 100 rounds of about 150 ms each. On a timeout it
     * returns the current state unchanged, so the caller's assertEquals reports the state actually
     * reached.
     */
    private fun await(done: (SignCheckState) -> Boolean): SignCheckState {
        repeat(100) {
            if (done(viewModel.currentState)) return viewModel.currentState
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }
        return viewModel.currentState
    }

    @Test
    fun unsignedCarrierConsentsAndConfirmsTheContractBySms() {
        viewModel.dispatch(SignCheckAction.CheckContract)
        // For a carrier without a signed contract, the check ends in ContractCreated.
        assertEquals(SignCheckState.ContractCreated, await { it != SignCheckState.IdleState })

        // consent: the contract is created and the SMS code awaited
        viewModel.setState(SignCheckState.IdleState)
        viewModel.dispatch(SignCheckAction.CreateContract)
        // After creation the model is in LoadingState while it waits for the code.
        assertEquals(SignCheckState.LoadingState, await { it != SignCheckState.IdleState })

        // a wrong code: an error view, whose retry sends a new code
        viewModel.setState(SignCheckState.IdleState)
        viewModel.dispatch(SignCheckAction.VerifyCode("0000"))
        val error = await { it is SignCheckState.ErrorState } as SignCheckState.ErrorState
        assertEquals("Неверный код", error.message)
        val sent = CarrierApi.state.smsCodes.size
        // Dispatching the error's action must send exactly one new SMS code.
        viewModel.dispatch(error.action)
        assertEquals(SignCheckState.LoadingState, await { it == SignCheckState.LoadingState })
        assertEquals(sent + 1, CarrierApi.state.smsCodes.size)

        viewModel.setState(SignCheckState.IdleState)
        // The code CarrierApi holds for the contract leads to ContractChecked and marks the
        // company's contract as signed.
        viewModel.dispatch(SignCheckAction.VerifyCode(CarrierApi.state.contractCode!!))
        assertEquals(SignCheckState.ContractChecked, await { it != SignCheckState.IdleState })
        assertTrue(CoreApi.accounts.getValue("carrier-token").company!!.contractSigned)
    }
}
