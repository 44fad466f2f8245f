/*
 * Submits a tracking notice for a posted item on an order and tracks the submission as Idle,
 * Submitting or Completed. A NotifyPostTrack action moves Idle to Submitting and starts the use
 * case in viewModelScope. The outcome is dispatched back as NotifySuccess, which ends in
 * Completed, or as NotifyError, which shows an alert and returns to Idle so the user can try
 * again. Every other pairing of state and action is ignored, including Dismiss, which no branch
 * acts on.
 */
package com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels.docAction

import androidx.lifecycle.viewModelScope
import com.norvirio.driver.base.presentation.viewmodel.ComposeBaseViewModel
import com.norvirio.driver.base.presentation.viewmodel.UiEvent
import com.norvirio.driver.base.presentation.viewmodel.UiState
import com.norvirio.driver.carrier.domain.usecase.GetProfileUseCase
import com.norvirio.driver.carrier.domain.usecase.NotifyPostTrackUseCase
import app.navigation.AlertNavDirections
import com.norvirio.driver.base.mapper.Result2
import kotlinx.coroutines.launch
import navigation.Navigator

/**
 * The Navigator named repository is used only by showError to open alerts.
 */
class NotifyPostTrackViewModel(
    private val repository: Navigator,
    profileUseCase: GetProfileUseCase,
    private val notifyPostTrackUseCase: NotifyPostTrackUseCase
) : ComposeBaseViewModel<NotifyPostTrackViewModel.State, NotifyPostTrackViewModel.NotifyResult>(NotifyPostTrackViewModel.State.Idle)
{
    /**
     * Nested whens cover every pairing of State and NotifyResult, and empty branches drop the
     * event. For example, a second NotifyPostTrack that arrives while Submitting does nothing.
     */
    override fun reduce(viewState: State, viewAction: NotifyResult)
    {
        when (viewState)
        {
            is State.Idle ->
            {
                when (viewAction)
                {
                    is NotifyResult.NotifyError ->
                    {

                    }
                    is NotifyResult.Dismiss ->
                    {

                    }
                    is NotifyResult.NotifySuccess ->
                    {

                    }
                    is NotifyResult.NotifyPostTrack ->
                    {
                        // Set before the launch, so a repeated NotifyPostTrack that arrives during
                        // the call finds Submitting and is dropped.
                        setState(
                            State.Submitting
                        )

                        viewModelScope.launch {
                            // State stays Submitting until the NotifySuccess or NotifyError
                            // dispatched with the result is reduced.
                            notifyPostTrack(
                                viewAction.orderId,
                                viewAction.sentAt,
                                viewAction.sentBy,
                                viewAction.trackNumber
                            )
                        }
                    }
                }
            }
            is State.Submitting ->
            {
                when (viewAction)
                {
                    is NotifyResult.NotifyError ->
                    {
                        // The alert is raised from a coroutine, while the state change below is
                        // applied within this reduce call.
                        viewModelScope.launch {
                            showError(
                                viewAction.message
                            )
                        }
                        // Returning to Idle lets a new NotifyPostTrack start another attempt.
                        setState(
                            State.Idle
                        )
                    }
                    is NotifyResult.Dismiss ->
                    {

                    }
                    is NotifyResult.NotifySuccess ->
                    {
                        // Completed handles no event, so once it is reached nothing changes the
                        // state again.
                        setState(
                            State.Completed
                        )
                    }
                    is NotifyResult.NotifyPostTrack ->
                    {

                    }
                }
            }
            is State.Completed ->
            {
                when (viewAction)
                {
                    is NotifyResult.NotifyError ->
                    {

                    }
                    is NotifyResult.Dismiss ->
                    {

                    }
                    is NotifyResult.NotifySuccess ->
                    {

                    }
                    is NotifyResult.NotifyPostTrack ->
                    {

                    }
                }
            }
        }
    }

    /**
     * Builds an alert for the message that does not require confirmation. If the Navigator has no
     * onNavigate handler, nothing is shown.
     */
    private fun showError(message: String)
    {
        val directions = AlertNavDirections.ActionGlobalAlertFragment(message)
        directions.setNeedConfirm(false)
        repository.onNavigate?.invoke(directions)
    }

    private suspend fun notifyPostTrack(
        orderId: String,
        sentAt: String,
        sentBy: String,
        trackNumber: String
    )
    {
        // The result is checked against two Result2 cases. If it matches neither, nothing is
        // dispatched and the state stays Submitting.
        val result = notifyPostTrackUseCase.execute(orderId, sentAt, sentBy, trackNumber)
        if (result is Result2.DeleteFailure) {
            dispatch(NotifyResult.NotifyError(result.message))
        }
        if (result is Result2.DeleteSuccess) {
            dispatch(NotifyResult.NotifySuccess)
        }
    }

    /**
     * Idle is the starting and retry state, Submitting covers the call in flight, and Completed is
     * final.
     */
    sealed class State : UiState
    {
        object Idle: State()
        object Submitting: State()
        object Completed: State()
    }

    sealed class NotifyResult: UiEvent
    {
        data class NotifyError(val message: String) : NotifyResult()
        {
            override fun toString(): String = "Error(message=$message)"
        }

        object Dismiss: NotifyResult()

        object NotifySuccess: NotifyResult()
        // Carries four strings that are passed unchanged to the use case, in the order orderId,
        // sentAt, sentBy, trackNumber.
        data class NotifyPostTrack(
            val orderId: String,
            val sentAt: String,
            val sentBy: String,
            val trackNumber: String
        ): NotifyResult()
        {
            override fun toString(): String =
                "notifyPostTrack(orderId=$orderId, sentAt=$sentAt, sentBy=$sentBy, trackNumber=$trackNumber)"
        }
    }
}
