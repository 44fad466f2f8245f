/*
 * Drives a small form flow as a state machine: each event goes to reduce, which acts only on the
 * pairs of state and event it handles and ignores the rest. From Idle, a profile event opens the
 * form, NotifyEvent loads the profile and Close ends in Closed. From the form, ShowDocumentEvent
 * deletes the post for an order and NotifyEvent reloads the profile; both first return to Idle,
 * where the outcomes are handled. The last received profile is kept in a field, so an error can
 * reopen the form with it.
 */
package com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels.docAction

import androidx.lifecycle.viewModelScope
import com.norvirio.driver.base.presentation.viewmodel.ComposeBaseViewModel
import com.norvirio.driver.base.presentation.viewmodel.UiEvent
import com.norvirio.driver.base.presentation.viewmodel.UiState
import com.norvirio.driver.carrier.domain.model.UserProfile
import com.norvirio.driver.carrier.domain.usecase.DeletePostInfoUseCase
import com.norvirio.driver.carrier.domain.usecase.GetProfileUseCase
import kotlinx.coroutines.launch
import app.navigation.AlertNavDirections
import navigation.Navigator
import com.norvirio.driver.base.mapper.Result2

class ActionSelectorViewModel(
    internal val navigator: Navigator,
    internal val deletePostInfoUseCase: DeletePostInfoUseCase,
    internal val getProfileUseCase: GetProfileUseCase
) : ComposeBaseViewModel<ActionSelectorViewModel.ActionState, ActionSelectorViewModel.ActionEvent>(ActionState.Idle) {
    /**
     * Placeholder profile with false flags, empty strings and an empty list; the form shows it if
     * ShowError arrives in Idle before any ShowForm event has stored a real profile.
     */
    private var profile: UserProfile = UserProfile(
        false,
        false,
        "",
        "",
        false,
        false,
        false,
        false,
        emptyList()
    )

    sealed class ActionState : UiState {
        object Idle : ActionState()
        data class ShowForm(val profile: UserProfile): ActionState()
        object Closed : ActionState()
    }

    sealed class ActionEvent : UiEvent {
        object Close : ActionEvent()
        object NotifyEvent : ActionEvent()
        data class ShowForm(val profile: UserProfile) : ActionEvent()
        data class ShowError(val message: String) : ActionEvent() {
            override fun toString() = "Error(message=$message)"
        }
        /**
         * Printed as deletePostInfo with the order id, matching what this event starts from the
         * ShowForm state.
         */
        data class ShowDocumentEvent(val orderId: String) : ActionEvent() {
            override fun toString() = "deletePostInfo(orderId=$orderId)"
        }
    }

    override fun reduce(viewState: ActionState, viewAction: ActionEvent) {
        when (viewState) {
            ActionState.Idle -> {
                when (viewAction) {
                    is ActionEvent.ShowForm -> {
                        profile = viewAction.profile
                        setState(ActionState.ShowForm(profile))
                    }

                    is ActionEvent.ShowError -> {
                        showError(viewAction.message)
                        setState(ActionState.ShowForm(profile))
                    }

                    is ActionEvent.ShowDocumentEvent -> {
                    }

                    ActionEvent.NotifyEvent -> {
                        loadProfile()
                    }

                    ActionEvent.Close -> {
                        setState(ActionState.Closed)
                    }
                }
            }

            // Terminal state: every event is ignored.
            ActionState.Closed -> {
            }

            is ActionState.ShowForm -> {
                when (viewAction) {
                    is ActionEvent.ShowDocumentEvent -> {
                        // Idle is set before the delete starts because ShowError and Close, which
                        // deletePost dispatches, are acted on only in Idle and dropped while in
                        // ShowForm.
                        setState(ActionState.Idle)
                        deletePost(viewAction.orderId)
                    }

                    is ActionEvent.ShowError -> {}
                    is ActionEvent.ShowForm -> {}
                    ActionEvent.Close -> {}
                    ActionEvent.NotifyEvent -> {
                        setState(ActionState.Idle)
                        loadProfile()
                    }
                }
            }
        }
    }

    private fun showError(message: String) {
        viewModelScope.launch {
            // navigate is nullable here; when it is null no alert appears, yet the caller still
            // moves to ShowForm.
            navigator.navigate?.invoke(
                AlertNavDirections.ActionGlobalAlertFragment(message)
                    .also { it.needConfirm = false }
            )
        }
    }

    private fun loadProfile() {
        viewModelScope.launch {
            // A loaded profile shows the form; an error is shown in its alert, and the form comes
            // back with the last loaded profile.
            LoadProfileAction(this@ActionSelectorViewModel).run()
        }
    }

    private fun deletePost(orderId: String) {
        viewModelScope.launch {
            // A failure becomes ShowError with the use case's message, which reopens the form; a
            // success becomes Close, which ends the flow in Closed.
            when (val response = deletePostInfoUseCase.deletePostInfo(orderId)) {
                is Result2.DeleteFailure -> {
                    dispatch(ActionEvent.ShowError(response.message))
                }
                is Result2.DeleteSuccess -> {
                    dispatch(ActionEvent.Close)
                }
            }
        }
    }
}
