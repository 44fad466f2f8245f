/*
 * Tests QRViewModel without the app. The view model is built by hand over a Retrofit service aimed
 * at StartApp.backend's URL and a TokenStorageImpl. The plain Application means no app startup
 * runs. A Refresh action starts the request, and awaitState polls currentState while moving the
 * main looper on, so main-thread timers and background replies both get their turn.
 */
package com.norvirio.driver.fuelcard.qr.presenation

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.norvirio.driver.StartApp
import com.norvirio.driver.app.domain.Token
import com.norvirio.driver.fuelcard.qr.data.network.QrRepositoryImpl
import com.norvirio.driver.fuelcard.qr.data.network.service.QrRetrofitService
import com.norvirio.driver.fuelcard.qr.domain.usecase.GetQRUseCase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import storage.TokenStorageImpl
import stub.backend.FuelApi
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class QRViewModelTest {
    /**
     * A new instance is built per test. The second test saves no token, so its request goes out
     * without a session.
     */
    private val storage = TokenStorageImpl(ApplicationProvider.getApplicationContext())
    private val viewModel = QRViewModel(GetQRUseCase(QrRepositoryImpl(
        Retrofit.Builder().baseUrl(StartApp.backend.url).addConverterFactory(GsonConverterFactory.create()).build()
            .create(QrRetrofitService::class.java), storage)))

    /**
     * Runs up to seconds × 10 rounds. For example, awaitState(15) allows 150 rounds of 100 ms
     * looper time plus 100 ms real sleep. It returns the last state even when done never held, so
     * the caller's assert shows what was reached.
     */
    private fun awaitState(seconds: Int, done: (QRViewModel.QRState) -> Boolean): QRViewModel.QRState {
        repeat(seconds * 10) {
            if (done(viewModel.currentState)) return viewModel.currentState
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // idleFor moves only the main looper's clock; the real sleep lets the network call on
            // other threads answer.
            Thread.sleep(100)
        }
        return viewModel.currentState
    }

    @Test
    fun showsThePayCodeAndRefreshesItBeforeExpiry() {
        storage.saveDriverToken(Token("driver-qr", null))
        FuelApi.lifetimeSeconds = 3
        viewModel.dispatch(QRViewModel.QRAction.Refresh)
        val first = awaitState(15) { it is QRViewModel.QRState.Ready } as QRViewModel.QRState.Ready
        assertTrue(first.data.content.startsWith("PAY-"))
        // valid 3 s: a new code is asked for 2 s before it ends
        val next = awaitState(15) { it is QRViewModel.QRState.Ready && it != first }
        assertNotEquals(first.data.content, (next as QRViewModel.QRState.Ready).data.content)
        // Stops the refresh timer and drains the looper so nothing runs after the test. The
        // lifetime goes back to 60 for the tests after it.
        viewModel.cancelTimer()
        shadowOf(Looper.getMainLooper()).idle()
        FuelApi.lifetimeSeconds = 60
    }

    @Test
    fun showsTheServerErrorWithoutASession() {
        viewModel.dispatch(QRViewModel.QRAction.Refresh)
        val state = awaitState(5) { it is QRViewModel.QRState.Error }
        assertEquals(QRViewModel.QRState.Error("Нет авторизации"), state)
    }
}
