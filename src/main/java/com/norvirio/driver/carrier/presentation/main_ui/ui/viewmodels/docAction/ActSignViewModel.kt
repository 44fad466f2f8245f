/*
 * Runs a one-time-code signing dialog for an order as a state machine, where reduce handles each
 * action according to the current state. SendCode requests a code. On success the form is shown
 * with resend locked while a one-minute coroutine kept in job runs, and then the form is shown
 * again with resend allowed. VerifyCode confirms the code and dismisses on success. A failure of
 * either call comes back as an Error action that shows an alert. DismissedState ignores every
 * action.
 */
package com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels.docAction

import androidx.lifecycle.viewModelScope
import com.norvirio.driver.base.presentation.viewmodel.ComposeBaseViewModel
import com.norvirio.driver.base.presentation.viewmodel.UiEvent
import com.norvirio.driver.base.presentation.viewmodel.UiState
import com.norvirio.driver.carrier.domain.usecase.ConfirmDigitalSignUseCase
import com.norvirio.driver.carrier.domain.usecase.CreateDigitalSignUseCase
import app.navigation.AlertNavDirections.ActionGlobalAlertFragment
import navigation.Navigator
import com.norvirio.driver.base.mapper.Result2
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ActSignViewModel(
    private val navigator: Navigator,
    private val createDigitalSignUseCase: CreateDigitalSignUseCase,
    private val confirmDigitalSignUseCase: ConfirmDigitalSignUseCase,
) :
    ComposeBaseViewModel<ActSignViewModel.SignState, ActSignViewModel.SignAction>(initialState = ActSignViewModel.SignState.IdleState) {
    /**
     * ShowForm.allowRepeat is taken straight from the isTimerStop flag of the producing action or
     * set directly on error, so it is true only after the timer fires or after an error.
     */
    sealed class SignState : UiState {
        object IdleState : SignState()
        data class ShowForm(val allowRepeat: Boolean) : SignState()
        object DismissedState : SignState()
    }

    sealed class SignAction : UiEvent {
        data class Error(val message: String) : SignAction()
        data class ShowForm(val isTimerStop: Boolean) : SignAction()
        object Dismiss : SignAction()
        data class SendCode(val orderId: String) : SignAction()

        data class VerifyCode(val orderId: String, val code: String) : SignAction()

    }

    /**
     * Holds the most recent timer coroutine; processShowFromAction replaces it, and the error and
     * dismiss paths cancel it.
     */
    private var job: Job = Job()

    override fun reduce(viewState: SignState, viewAction: SignAction) {
        when (viewState) {
            is SignState.IdleState -> {
                when (viewAction) {
                    is SignAction.Error -> {
                        viewModelScope.launch {
                            navigator.onAlert?.invoke(
                                ActionGlobalAlertFragment(viewAction.message).apply {
                                    needConfirm = false
                                }
                            )
                        }
                        job.cancel(CancellationException("Stop by error"))
                        setState(SignState.ShowForm(true))
                    }

                    SignAction.Dismiss -> {
                        setState(SignState.DismissedState)
                    }

                    is SignAction.ShowForm -> {
                        processShowFromAction(viewAction)
                    }

                    is SignAction.SendCode -> viewModelScope.launch {
                        val result = createDigitalSignUseCase.createDigitalSign(viewAction.orderId)
                        when (result) {
                            is Result2.DeleteFailure -> {
                                dispatch(SignAction.Error(result.message))
                            }

                            is Result2.DeleteSuccess -> {
                                dispatch(SignAction.ShowForm(isTimerStop = false))
                            }
                        }

                    }

                    is SignAction.VerifyCode -> {

                    }
                }
            }

            is SignState.ShowForm -> {
                when (viewAction) {
                    is SignAction.Error -> {
                        viewModelScope.launch {
                            navigator.onAlert?.invoke(
                                ActionGlobalAlertFragment(viewAction.message).apply {
                                    needConfirm = false
                                }
                            )
                        }
                    }

                    is SignAction.ShowForm -> {
                        processShowFromAction(viewAction)
                    }

                    // Cancels the timer before leaving so its delayed ShowForm action is not sent
                    // after the dismiss; DismissedState would ignore it anyway.
                    SignAction.Dismiss -> kotlin.run {
                        if (job.isActive) {
                            job.cancel(CancellationException("leave screen"))
                        }
                        setState(SignState.DismissedState)
                    }

                    is SignAction.SendCode -> {
                        // Switching to IdleState first means the result actions are reduced by the
                        // IdleState branch. Success reopens the form with a fresh one-minute lock,
                        // and failure reopens it with resend allowed.
                        setState(SignState.IdleState)
                        viewModelScope.launch {
                            val result =
                                createDigitalSignUseCase.createDigitalSign(viewAction.orderId)
                            when (result) {
                                is Result2.DeleteFailure -> {
                                    dispatch(SignAction.Error(result.message))
                                }

                                is Result2.DeleteSuccess -> {
                                    dispatch(SignAction.ShowForm(isTimerStop = false))
                                }
                            }
                        }
                    }

                    is SignAction.VerifyCode -> {
                        // IdleState is set first here too. On success, Dismiss is reduced in
                        // IdleState and moves straight to DismissedState. On failure, the Error
                        // branch reopens the form with resend allowed.
                        setState(SignState.IdleState)
                        viewModelScope.launch {
                            val result = confirmDigitalSignUseCase.confirmDigitalSign(
                                orderId = viewAction.orderId,
                                code = viewAction.code
                            )
                            when (result) {
                                is Result2.DeleteFailure -> {
                                    // A fixed fallback text is used when the failure carries no
                                    // message.
                                    dispatch(
                                        SignAction.Error(
                                            message = result.message ?: "Неизвестная ошибка"
                                        )
                                    )
                                }

                                is Result2.DeleteSuccess -> {
                                    dispatch(SignAction.Dismiss)
                                }
                            }
                        }
                    }
                }

            }

            // Terminal state: no action changes it.
            SignState.DismissedState -> {
                // Do nothing
            }
        }
    }

    /**
     * Example: ShowForm(false) sets ShowForm(allowRepeat = false) and starts a 60_000 ms delay.
     * After the delay ShowForm(true) arrives and sets allowRepeat = true, and because isTimerStop
     * is true, no further timer starts.
     */
    private fun processShowFromAction(action: SignAction.ShowForm) {
        setState(SignState.ShowForm(action.isTimerStop))

        // start timer changed action
        if (!action.isTimerStop) {
            // The new coroutine overwrites job, so later cancels reach only this latest timer.
            job = viewModelScope.launch {
                // wait 1 minute
                delay(60_000L)
                dispatch(SignAction.ShowForm(isTimerStop = true))
            }
        }
    }
}
