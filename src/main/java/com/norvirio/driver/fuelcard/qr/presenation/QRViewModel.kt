/*
 * Fetches a QR code through GetQRUseCase and keeps it fresh. reduce is a state machine over
 * Initial, Loading, Ready and Error: a Refresh from any state except Loading moves to Loading and
 * calls fetchQR, which dispatches Loaded with the result. On success, timerJob dispatches the next
 * Refresh shortly before the code expires, and cancelTimer stops that cycle.
 */
package com.norvirio.driver.fuelcard.qr.presenation

import androidx.lifecycle.viewModelScope
import com.norvirio.driver.base.presentation.viewmodel.ComposeBaseViewModel
import com.norvirio.driver.base.presentation.viewmodel.UiEvent
import com.norvirio.driver.base.presentation.viewmodel.UiState
import com.norvirio.driver.fuelcard.qr.domain.usecase.GetQRUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.norvirio.driver.fuelcard.qr.domain.model.QrModel as QRData

class QRViewModel (
    private val qrUseCase: GetQRUseCase
) : ComposeBaseViewModel<QRViewModel.QRState, QRViewModel.QRAction>(QRViewModel.QRState.Initial) {

    /**
     * Points only to the latest expiry timer, because each successful load overwrites it.
     */
    private var timerJob: Job? = null

    fun cancelTimer() {
        // Back to Initial, where a code still on its way is dropped instead of starting a new timer
        setState(QRState.Initial)
        // cancelAndJoin suspends, so the cancellation runs inside a launched coroutine.
        viewModelScope.launch {
            val job = timerJob
            if (job != null && job.isCancelled.not()) {
                job.cancelAndJoin()
            }
        }
    }

    /**
     * Any state and action pair not listed is ignored, so a Refresh while Loading never starts a
     * second fetch, and a Loaded that arrives outside Loading is dropped.
     */
    override fun reduce(viewState: QRState, viewAction: QRAction) = when (viewState) {

        is QRState.Initial -> when(viewAction) {
            is QRAction.Refresh -> {
                setState(QRState.Loading)
                fetchQR()
            }
            else -> { }
        }

        is QRState.Loading -> when(viewAction) {
            is QRAction.Loaded -> {
                setState(
                    when(val result = viewAction.data) {
                        is GetQRUseCase.Result.Error -> {
                            // Prefers result.data, then result.error, then a fixed fallback
                            // message.
                            QRState.Error(result.data ?: result.error ?: "Неизвестная ошибка")
                        }

                        is GetQRUseCase.Result.Success -> {
                            // Request a new QR code two seconds before the current one expires
                            // Dispatched, not immediate: a refresh due at once must find the Ready state, not Loading
                            timerJob = viewModelScope.launch(Dispatchers.Main) {
                                // With expiresAt at T, the loop polls every 500 ms and stops at
                                // the first check at or after T minus 2000 ms, so Refresh can come
                                // up to half a second past that point. A code already that close
                                // to expiry refreshes at once.
                                val timerMillis = result.data.expiresAt.time - 2000L
                                while (timerMillis > System.currentTimeMillis()) {
                                    delay(500)
                                }
                                dispatch(QRAction.Refresh)
                            }
                            QRState.Ready(result.data)
                        }
                    }
                )
            }

            else -> { }
        }

        is QRState.Ready -> when(viewAction) {
            is QRAction.Refresh -> {
                setState(QRState.Loading)
                fetchQR()
            }
            else -> { }
        }

        is QRState.Error -> when(viewAction) {
            is QRAction.Refresh -> {
                setState(QRState.Loading)
                fetchQR()
            }
            else -> { }
        }
    }

    /**
     * The result is applied through reduce as a Loaded action, so it only counts while the state
     * is still Loading.
     */
    private fun fetchQR() {
        viewModelScope.launch {
            val result = qrUseCase()
            dispatch(QRAction.Loaded(result))
        }
    }

    sealed class QRAction : UiEvent {
        object Refresh : QRAction()
        data class Loaded(val data: GetQRUseCase.Result) : QRAction()
    }

    sealed class QRState : UiState {
        object Initial : QRState()
        object Loading : QRState()
        data class Ready(val data: QRData) : QRState()
        data class Error(val text: String) : QRState()
    }
}
