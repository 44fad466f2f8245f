/*
 * Drives a document-generation form through a small state machine of IdleState, FormState and
 * LoadingState, and the state changes only inside reduce in response to GenerateAction events.
 * Loading the profile turns into either a ShowFormAction or an ErrorAction. A form that has been
 * shown is remembered, so that after an error alert the same form can be put back. Submitting from
 * the form calls the generation interactor, whose outcome comes back as DocGeneratedAction or
 * ErrorAction. Async work runs in viewModelScope and reports only by dispatching further actions,
 * so each result is handled against whatever state is current when it is reduced.
 */
package com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels.docAction

import androidx.lifecycle.viewModelScope
import app.navigation.AlertNavDirections
import com.norvirio.driver.base.presentation.viewmodel.ComposeBaseViewModel
import com.norvirio.driver.base.presentation.viewmodel.UiEvent
import com.norvirio.driver.base.presentation.viewmodel.UiState
import com.norvirio.driver.carrier.domain.usecase.GenerateDocInteractor
import com.norvirio.driver.carrier.domain.usecase.GetProfileUseCase
import com.norvirio.driver.carrier.domain.usecase.GetProfileUseCase.Result.Error as GetProfileError
import com.norvirio.driver.carrier.domain.usecase.GetProfileUseCase.Result.Success as GetProfileSuccess
import com.norvirio.driver.carrier.presentation.main_ui.ui.documents.view.UiDocSigner
import com.norvirio.driver.carrier.presentation.main_ui.ui.mapper.SignerMapper
import com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels.docAction.GenerateViewModel.GenerateAction.DocGeneratedAction
import com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels.docAction.GenerateViewModel.GenerateAction.ErrorAction
import com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels.docAction.GenerateViewModel.GenerateAction.GenerateDocAction
import com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels.docAction.GenerateViewModel.GenerateAction.LoadProfileAction
import com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels.docAction.GenerateViewModel.GenerateAction.ShowFormAction
import com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels.docAction.GenerateViewModel.GenerateState.FormState
import com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels.docAction.GenerateViewModel.GenerateState.IdleState
import com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels.docAction.GenerateViewModel.GenerateState.LoadingState
import com.norvirio.driver.base.mapper.Result2
import navigation.Navigator
import kotlinx.coroutines.launch

/**
 * The Navigator is used only to raise alert dialogs. The two domain dependencies supply the
 * profile and perform the generation.
 */
class GenerateViewModel(
    private val errorSink: Navigator,
    private val profileUseCase: GetProfileUseCase,
    private val generateDocInteractor: GenerateDocInteractor
) : ComposeBaseViewModel<GenerateViewModel.GenerateState, GenerateViewModel.GenerateAction>(
    initialState = IdleState
) {

    // Last shown form, restored after an error is displayed
    private var pendingForm: ShowFormAction? = null

    /**
     * IdleState handles profile loading and its follow-up actions, and FormState acts only on
     * GenerateDocAction. LoadingState ignores every action, so once it is reached no further
     * handling happens here.
     */
    sealed class GenerateState: UiState {
        object IdleState: GenerateState()
        /**
         * Signers come mapped from the profile, and isUsnoTax is the negation of the profile's
         * isUseNDS flag.
         */
        data class FormState(
            val signers: List<UiDocSigner>,
            val isUsnoTax: Boolean
        ): GenerateState() {
            override fun toString(): String = "ShowForm(signers=$signers, isUsnoTax=$isUsnoTax)"
        }
        object LoadingState: GenerateState()
    }

    sealed class GenerateAction: UiEvent {
        object LoadProfileAction: GenerateAction()
        data class ShowFormAction(
            val signers: List<UiDocSigner>,
            val isUsnoTax: Boolean
        ): GenerateAction() {
            override fun toString(): String = "ShowForm(signers=$signers, isUsnoTax=$isUsnoTax)"
        }
        /**
         * Sent from the form with the order to generate for; it has an effect only while the state
         * is FormState.
         */
        data class GenerateDocAction(val orderId: String, val docDto: DocDto): GenerateAction() {
            override fun toString(): String = "GenerateDoc(orderId=$orderId, docDTO=$docDto)"
        }
        object DocGeneratedAction: GenerateAction()
        data class ErrorAction(val message: String): GenerateAction() {
            override fun toString(): String = "Error(message=$message)"
        }
    }

    /**
     * Branches first on the current state and then on the event. Any pair with an empty branch
     * drops the event; for example, LoadProfileAction while in FormState does nothing.
     */
    override fun reduce(state: GenerateState, event: GenerateAction) {
        when(state) {
            is IdleState -> {
                when(event) {
                    is LoadProfileAction -> {
                        viewModelScope.launch {
                            // The profile fetch runs in a coroutine, and its outcome is not
                            // applied here. It is re-dispatched as an action, so the next reduce
                            // sees the result in whatever state holds then.
                            when(val result = profileUseCase.execute()) {
                                is GetProfileError -> {
                                    // Prefers result.error, then result.data, then a fixed default
                                    // message. For example, an error of null with data "timeout"
                                    // gives "timeout".
                                    val errorMessage = result.error ?: result.data ?: "Неизвестная ошибка"
                                    dispatch(ErrorAction(errorMessage))
                                }
                                is GetProfileSuccess -> {
                                    val signers = SignerMapper.map(result.profile.signer)
                                    // For example, isUseNDS true gives isUsnoTax false.
                                    val isUsnoTax = !result.profile.isUseNDS
                                    dispatch(ShowFormAction(signers, isUsnoTax))
                                }
                            }
                        }
                    }
                    is ShowFormAction -> {
                        // Saved before the form is shown so that ErrorAction can later rebuild the
                        // same form.
                        pendingForm = event
                        setState(FormState(event.signers, event.isUsnoTax))
                    }
                    is ErrorAction -> {
                        // Shows the message as an alert that does not require confirmation. If the
                        // Navigator has no onNavigate handler, nothing is shown.
                        viewModelScope.launch {
                            val directions = AlertNavDirections.ActionGlobalAlertFragment(event.message)
                            directions.setNeedConfirm(false)
                            errorSink.onNavigate?.invoke(directions)
                        }

                        // If no form has been shown yet, reduce returns here and the state stays
                        // IdleState. Otherwise the last form's signers and flag are restored.
                        val toRestore = pendingForm ?: return
                        setState(FormState(toRestore.signers, toRestore.isUsnoTax))
                    }
                    is GenerateDocAction -> {
                    }
                    is DocGeneratedAction -> {
                        // Reached after a successful generation, because FormState moves to
                        // IdleState before generating. LoadingState handles no further events.
                        setState(LoadingState)
                    }
                }
            }
            is FormState -> {
                when(event) {
                    is GenerateDocAction -> {
                        // Leaving FormState before the call means that a second GenerateDocAction
                        // sent while this one runs is ignored.
                        setState(IdleState)
                        viewModelScope.launch {
                            // Only the DeleteFailure and DeleteSuccess cases of Result2 are
                            // matched. A failure's message goes to ErrorAction, which in IdleState
                            // shows the alert and restores pendingForm.
                            when(val result = generateDocInteractor.generateDoc(event.orderId, event.docDto)) {
                                is Result2.DeleteFailure -> {
                                    dispatch(ErrorAction(result.message))
                                }
                                is Result2.DeleteSuccess -> {
                                    dispatch(DocGeneratedAction)
                                }
                            }
                        }
                    }
                    is LoadProfileAction -> {
                    }
                    is DocGeneratedAction -> {
                    }
                    is ErrorAction -> {
                    }
                    is ShowFormAction -> {
                    }
                }
            }
            is LoadingState -> {
            }
        }
    }

    /**
     * Fetches the profile again on each call instead of reading the view state. A profile error
     * yields an empty string rather than an exception.
     */
    suspend fun getEmail(): String {
        return when(val result = profileUseCase.execute()) {
            is GetProfileError -> ""
            is GetProfileSuccess -> result.profile.email
        }
    }
}
