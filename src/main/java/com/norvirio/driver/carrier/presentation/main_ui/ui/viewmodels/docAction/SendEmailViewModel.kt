/*
 * Sends a document to an email address through a state machine in reduce, where any unhandled pair
 * of state and event is ignored. Cancel moves Initial to Error, and only Error accepts ReSendDoc,
 * which switches to Loading and calls the send use case in a coroutine. The result comes back as a
 * dispatched event: a failure shows an alert and returns to Error for another try, while a success
 * moves to Dismissed, which ignores everything after. getEmail reads the address from the profile,
 * outside this flow.
 */
package com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels.docAction

import androidx.lifecycle.viewModelScope
import com.norvirio.driver.base.presentation.viewmodel.ComposeBaseViewModel
import com.norvirio.driver.base.presentation.viewmodel.UiEvent
import com.norvirio.driver.base.presentation.viewmodel.UiState
import com.norvirio.driver.carrier.domain.usecase.GetProfileUseCase
import com.norvirio.driver.carrier.domain.usecase.SendToEmailUseCase
import kotlinx.coroutines.launch
import app.navigation.AlertNavDirections
import navigation.Navigator
import com.norvirio.driver.base.mapper.Result2

class SendEmailViewModel(
    private val navigator: Navigator,
    private val getProfileUseCase: GetProfileUseCase,
    private val sendToEmailUseCase: SendToEmailUseCase
) : ComposeBaseViewModel<SendEmailViewModel.SendEmailState, SendEmailViewModel.SendEmailAction>(SendEmailState.Initial) {


    sealed class SendEmailState : UiState {
        object Initial : SendEmailState()
        object Loading : SendEmailState()
        object Error : SendEmailState()
        object Dismissed : SendEmailState()
    }

    sealed class SendEmailAction : UiEvent {
        object Cancel : SendEmailAction()
        data class ShowError(val message: String) : SendEmailAction() {
            override fun toString() = "Error(message=$message)"
        }
        /**
         * Carries the order id and the destination address for one send.
         */
        data class ReSendDoc(val orderId: String, val email: String) : SendEmailAction()
        object Dismiss : SendEmailAction()
    }

    override fun reduce(viewState: SendEmailState, viewAction: SendEmailAction) {
        when (viewState) {
            SendEmailState.Initial -> {
                when (viewAction) {
                    is SendEmailAction.ReSendDoc -> {
                    }

                    is SendEmailAction.ShowError -> {
                    }

                    SendEmailAction.Cancel -> {
                        // Error acts as the ready state here: it is the only state in which
                        // ReSendDoc does anything.
                        setState(SendEmailState.Error)
                    }

                    SendEmailAction.Dismiss -> {
                    }
                }
            }

            SendEmailState.Error -> {
                when (viewAction) {
                    is SendEmailAction.ReSendDoc -> {
                        // Loading is set before the coroutine starts, so a second ReSendDoc during
                        // the send is ignored, and the ShowError or Dismiss it dispatches meets
                        // the Loading branch that handles them.
                        setState(SendEmailState.Loading)
                        viewModelScope.launch {
                            val response = sendToEmailUseCase.execute(
                                orderId = viewAction.orderId,
                                email = viewAction.email
                            )
                            when (response) {
                                is Result2.DeleteFailure -> {
                                    dispatch(SendEmailAction.ShowError(response.message))
                                }
                                is Result2.DeleteSuccess -> {
                                    dispatch(SendEmailAction.Dismiss)
                                }
                            }
                        }
                    }

                    SendEmailAction.Cancel -> {
                    }

                    SendEmailAction.Dismiss -> {
                    }

                    is SendEmailAction.ShowError -> {
                    }
                }
            }

            SendEmailState.Loading -> {
                when (viewAction) {
                    is SendEmailAction.ReSendDoc -> {
                    }

                    SendEmailAction.Cancel -> {
                    }

                    SendEmailAction.Dismiss -> {
                        setState(SendEmailState.Dismissed)
                    }

                    is SendEmailAction.ShowError -> {
                        // The alert runs in a coroutine, so the setState below does not wait for
                        // it; a null navigate skips the alert.
                        viewModelScope.launch {
                            navigator.navigate?.invoke(
                                AlertNavDirections.ActionGlobalAlertFragment(viewAction.message)
                                    .also { it.needConfirm = false }
                            )
                        }
                        // Returning to Error lets the user send again.
                        setState(SendEmailState.Error)
                    }
                }
            }
            // Terminal state: every event is ignored.
            SendEmailState.Dismissed -> {
            }
        }
    }

    /**
     * Suspends until the profile use case returns, then gives the profile's email; a failed load
     * shows the error and gives an empty string.
     */
    suspend fun getEmail() : String {
        return when (val res = getProfileUseCase.execute()) {
            is GetProfileUseCase.Result.Error -> "".also {
                // The alert text is the first non-null of error, data and a fixed fallback; with
                // error null and data "timeout" it shows "timeout".
                navigator.navigate(
                    AlertNavDirections.ActionGlobalAlertFragment(res.error ?: res.data ?: "Неизвестная ошибка")
                        .also { it.needConfirm = false }
                )
            }
            is GetProfileUseCase.Result.Success -> res.profile.email
        }
    }
}
