/*
 * Runs the registration code screen as a small state machine: reduce takes the current state and
 * an incoming action, sets the next state and, for resend or register actions, first switches to
 * LoadingState and then launches a coroutine in viewModelScope. Each coroutine calls one use case,
 * turns its Result2 into a follow-up action with a mapper object and passes that action to
 * dispatch. A failure is kept in ErrorState together with the action to run on retry, so one
 * reduce path both shows the error and later repeats or resolves it.
 */
package com.norvirio.driver.login.presentation.registration.screens.codesms

import androidx.lifecycle.viewModelScope
import androidx.navigation.ActionOnlyNavDirections
import com.norvirio.driver.base.presentation.viewmodel.ComposeBaseViewModel
import com.norvirio.driver.base.presentation.viewmodel.UiEvent
import com.norvirio.driver.base.presentation.viewmodel.UiState
import com.norvirio.driver.login.domain.usecase.CheckCodeByEmailForReg
import com.norvirio.driver.login.domain.usecase.CheckCodeBySmsForReg
import com.norvirio.driver.login.domain.usecase.RegisterUseCase
import com.norvirio.driver.login.domain.usecase.SendCodeByEmailForReg
import com.norvirio.driver.login.domain.usecase.SendCodeBySmsForReg
import cache.CacheContainer
import kotlinx.coroutines.launch
import ru.deliver.driver.R
import navigation.Navigator

class CodeSmsViewModel(
    val navigator: Navigator,
    val checkCodeBySmsUseCase: CheckCodeBySmsForReg,
    val resourceProvider: CacheContainer,
    val sendCodeBySmsUseCase: SendCodeBySmsForReg,
    val checkCodeByEmailUseCase: CheckCodeByEmailForReg,
    val sendCodeByEmailUseCase: SendCodeByEmailForReg,
    val registerUseCase: RegisterUseCase
) :
    ComposeBaseViewModel<CodeSmsViewModel.CodeSmsViewState, CodeSmsViewModel.CodeSmsViewAction>(CodeSmsViewState.SentState) {

    /**
     * Screen states; ErrorState keeps the failure message and the action a retry should dispatch,
     * so what a retry does depends on which operation failed.
     */
    sealed class CodeSmsViewState : UiState {
        object IdleState : CodeSmsViewState()
        class ErrorState(val message: String, val repeatAction: CodeSmsViewAction) :
            CodeSmsViewState()

        object ReadyState : CodeSmsViewState()

        object SentState : CodeSmsViewState()

        object CompletedState : CodeSmsViewState()

        object RegisteredState : CodeSmsViewState()

        object DismissedState : CodeSmsViewState()
        object LoadingState : CodeSmsViewState()
    }

    /**
     * Inputs to reduce; Error carries a message plus a follow-up action, which reduce copies into
     * ErrorState.
     */
    sealed class CodeSmsViewAction : UiEvent {
        object ResendSmsAction : CodeSmsViewAction()
        object ResendEmailAction : CodeSmsViewAction()

        object SuccessAction : CodeSmsViewAction()
        object PhoneAlreadyExistsAction : CodeSmsViewAction()
        object EmailAlreadyExistsAction : CodeSmsViewAction()
        object CompletedAction : CodeSmsViewAction()
        object RegisterAction : CodeSmsViewAction()
        data class Error(val message: String, val repeatAction: CodeSmsViewAction) :
            CodeSmsViewAction()

        object ClearErrorAction : CodeSmsViewAction()
    }

    override fun reduce(viewState: CodeSmsViewState, viewAction: CodeSmsViewAction) {
        // Only LoadingState and ErrorState react to actions; in any other state, including the
        // initial SentState, every action is ignored, and inside these two branches any action not
        // listed is ignored too.
        when (viewState) {
            is CodeSmsViewState.LoadingState -> when (viewAction) {

                is CodeSmsViewAction.ClearErrorAction -> setState(CodeSmsViewState.IdleState)
                is CodeSmsViewAction.Error -> setState(CodeSmsViewState.ErrorState(viewAction.message, viewAction.repeatAction))
                is CodeSmsViewAction.RegisterAction -> setState(CodeSmsViewState.RegisteredState)
                is CodeSmsViewAction.CompletedAction -> setState(CodeSmsViewState.CompletedState)
                is CodeSmsViewAction.SuccessAction -> setState(CodeSmsViewState.DismissedState)
                else -> {}
            }
            is CodeSmsViewState.ErrorState -> when (viewAction) {
                is CodeSmsViewAction.ClearErrorAction -> setState(CodeSmsViewState.IdleState)
                is CodeSmsViewAction.Error -> setState(CodeSmsViewState.ErrorState(viewAction.message, viewAction.repeatAction))
                is CodeSmsViewAction.ResendSmsAction -> {
                    // LoadingState must be set before launching, because the LoadingState branch
                    // handles the mapped result: ClearErrorAction leads to IdleState and Error
                    // leads back to ErrorState.
                    setState(CodeSmsViewState.LoadingState)
                    viewModelScope.launch { sendSms() }
                }
                is CodeSmsViewAction.ResendEmailAction -> {
                    setState(CodeSmsViewState.LoadingState)
                    viewModelScope.launch { sendEmail() }
                }
                is CodeSmsViewAction.CompletedAction -> setState(CodeSmsViewState.CompletedState)
                is CodeSmsViewAction.RegisterAction -> { setState(CodeSmsViewState.LoadingState); viewModelScope.launch { register() } }
                is CodeSmsViewAction.PhoneAlreadyExistsAction -> {
                    // Leaves for the login graph without changing state, so if navigation does not
                    // happen the screen stays in ErrorState.
                    val action = ActionOnlyNavDirections(R.id.action_global_logingraph)
                    val navigate = navigator.navigate
                    // navigate is nullable; when it is null the action is dropped with no effect.
                    if (navigate != null) {
                        navigate(action)
                    }
                }
                is CodeSmsViewAction.EmailAlreadyExistsAction -> setState(CodeSmsViewState.ReadyState)
                else -> {}
            }
            else -> {}
        }
    }

    // Requests a new SMS code and feeds the mapped result back as an action
    private suspend fun sendSms() {
        // With SmsCodeNoRetryMapper, success becomes ClearErrorAction and failure becomes Error
        // whose retry action is ResendSmsAction, so retrying from ErrorState sends the SMS again.
        dispatch(SmsCodeNoRetryMapper.map(sendCodeBySmsUseCase()))
    }

    // Requests a new e-mail code and feeds the mapped result back as an action
    private suspend fun sendEmail() {
        // SmsCodeRetryMapper works the same way as for SMS, but a failure carries
        // ResendEmailAction, so a retry repeats the e-mail request.
        dispatch(SmsCodeRetryMapper.map(sendCodeByEmailUseCase()))
    }

    // Registers the user; known "already exists" errors lead to their own follow-up actions
    private suspend fun register() {
        // Example: a failure with error "error_user_with_email_exist" becomes Error(message,
        // EmailAlreadyExistsAction), and dispatching that follow-up from ErrorState moves to
        // ReadyState; success reaches DismissedState through SuccessAction.
        dispatch(SmsCodeErrorMapper.map(registerUseCase()))
    }
}
