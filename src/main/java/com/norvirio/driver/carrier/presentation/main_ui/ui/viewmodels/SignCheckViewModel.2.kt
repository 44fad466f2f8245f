/*
 * Runs a contract-signing check screen as a small state machine: each action goes to reduce, which
 * picks a handler by the current state, and the idle handler starts all the work. From idle, each
 * action launches one use-case call in viewModelScope. The call first moves to LoadingState, then
 * to a result state or to ErrorState. ErrorState keeps the action that failed, and any action
 * received in that state resets to IdleState and is dispatched again, so it runs through the idle
 * path.
 */
package com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels

import androidx.lifecycle.viewModelScope
import com.norvirio.driver.base.presentation.viewmodel.ComposeBaseViewModel
import com.norvirio.driver.base.presentation.viewmodel.UiEvent
import com.norvirio.driver.base.presentation.viewmodel.UiState
import com.norvirio.driver.carrier.domain.usecase.ConfirmContractUseCase
import com.norvirio.driver.carrier.domain.usecase.CreateContractUseCase
import com.norvirio.driver.carrier.domain.usecase.GetProfileUseCase
import kotlinx.coroutines.launch
import results.Result

class SignCheckViewModel(
    private val getProfileUseCase: GetProfileUseCase,
    private val createContractUseCase: CreateContractUseCase,
    private val confirmContractUseCase: ConfirmContractUseCase
) : ComposeBaseViewModel<SignCheckState, SignCheckAction>(initialState = SignCheckState.IdleState) {

    sealed class SignCheckState : UiState {
        /**
         * Action holds the action whose call failed, rebuilt with the same arguments (VerifyCode
         * keeps its code), so it can be dispatched again as a retry.
         */
        class ErrorState(val message: String, val Action: SignCheckAction) : SignCheckState()
        object IdleState : SignCheckState()
        object LoadingState : SignCheckState()
        object ContractCreated : SignCheckState()
        object ContractChecked : SignCheckState()
    }

    sealed class SignCheckAction : UiEvent {
        object CheckContract : SignCheckAction()
        object CreateContract : SignCheckAction()
        class VerifyCode(val code: String) : SignCheckAction()
    }

    /**
     * Handlers are chosen by the current state alone, and each handler then interprets the action
     * itself. The when is exhaustive over the sealed states, so adding a state needs a new branch
     * here.
     */
    override fun reduce(viewState: SignCheckState, viewAction: SignCheckAction) = when (viewState) {
        is SignCheckState.LoadingState -> reduceLoadingAction(viewState, viewAction)
        is SignCheckState.ErrorState -> reduceErrorAction(viewState, viewAction)
        is SignCheckState.ContractCreated -> reduceContractCreatedAction(viewState, viewAction)
        is SignCheckState.ContractChecked -> reduceContractCheckedAction(viewState, viewAction)
        is SignCheckState.IdleState -> reduceIdleAction(viewState, viewAction)
    }

    private fun reduceLoadingAction(viewState: SignCheckState, viewAction: SignCheckAction) {

    }

    /**
     * Whatever action arrives in ErrorState is replayed, not only the stored one. The state goes
     * back to IdleState first so the re-dispatched action is reduced against IdleState rather than
     * this handler.
     */
    private fun reduceErrorAction(viewState: SignCheckState, viewAction: SignCheckAction) {
        setState(SignCheckState.IdleState)
        dispatch(viewAction)
    }

    private fun reduceContractCreatedAction(viewState: SignCheckState, viewAction: SignCheckAction) {

    }

    private fun reduceContractCheckedAction(viewState: SignCheckState, viewAction: SignCheckAction) {

    }

    private fun reduceIdleAction(viewState: SignCheckState, viewAction: SignCheckAction) {
        when (viewAction) {
            SignCheckAction.CheckContract -> _checkContract()

            SignCheckAction.CreateContract -> _createContract()

            is SignCheckAction.VerifyCode -> _verifyCode(viewAction.code)
        }
    }

    /**
     * The profile lookup serves as the check: any Success moves to ContractChecked whatever its
     * payload, and a Failure stores its message with CheckContract for a retry.
     */
    private fun _checkContract() {
        viewModelScope.launch {
            // LoadingState is set inside the coroutine, before the suspend call, so progress is
            // shown for the whole request.
            setState(SignCheckState.LoadingState)
            when (val result = getProfileUseCase.getProfile()) {
                is Result.Failure<*> -> setState(
                    SignCheckState.ErrorState(result.message, SignCheckAction.CheckContract)
                )

                is Result.Success<*> -> setState(SignCheckState.ContractChecked)
            }
        }
    }

    private fun _createContract() {
        viewModelScope.launch {
            setState(SignCheckState.LoadingState)
            when (val result = createContractUseCase.createContract()) {
                is Result.Failure<*> -> setState(
                    SignCheckState.ErrorState(result.message, SignCheckAction.CreateContract)
                )

                is Result.Success<*> -> setState(SignCheckState.ContractCreated)
            }
        }
    }

    /**
     * A successful confirmation ends in ContractChecked, the same state a successful check
     * reaches, so observers cannot tell the two paths apart.
     */
    private fun _verifyCode(code: String) {
        viewModelScope.launch {
            setState(SignCheckState.LoadingState)
            when (val result = confirmContractUseCase.confirmContract(code)) {
                is Result.Failure<*> -> setState(
                    SignCheckState.ErrorState(result.message, SignCheckAction.VerifyCode(code))
                )

                is Result.Success<*> -> setState(SignCheckState.ContractChecked)
            }
        }
    }
}
