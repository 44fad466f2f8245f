package com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels

import androidx.lifecycle.viewModelScope
import com.norvirio.driver.base.presentation.viewmodel.ComposeBaseViewModel
import com.norvirio.driver.carrier.domain.usecase.ConfirmContractUseCase
import com.norvirio.driver.carrier.domain.usecase.CreateContractUseCase
import com.norvirio.driver.carrier.domain.usecase.GetProfileUseCase
import com.norvirio.driver.base.presentation.viewmodel.UiEvent
import com.norvirio.driver.base.presentation.viewmodel.UiState
import kotlinx.coroutines.launch
import com.norvirio.driver.base.mapper.Result2 as Result

/**
 * A view model for checking whether the profile has a contract and creating a new one if needed.
 *
 * This view model uses three use cases to perform the following actions:
 * - checkContract: This action loads the profile and sets a SignCheckState based on the result.
 * - createContract: This action creates a new contract and sets a SignCheckState based on the result.
 * - verifyCode: This action verifies a given code for the contract and sets a SignCheckState based on the result.
 *
 * The SignCheckState can be in the following states:
 * - LoadingState: Set after a contract has been created.
 * - ErrorState: An error occurred during the action; holds the error message and the failed action.
 * - ContractChecked: The profile has a contract, or the code has been confirmed.
 * - ContractCreated: The profile has no contract yet.
 * - IdleState: Set before a code is verified.
 *
 * The SignCheckAction can be one of the following:
 * - CheckContract: This action is used to check the contract of the profile.
 * - CreateContract: This action is used to create a new contract.
 */
class SignCheckViewModel(
    private val getProfileUseCase: GetProfileUseCase,
    private val createContractUseCase: CreateContractUseCase,
    private val confirmContractUseCase: ConfirmContractUseCase,
) : ComposeBaseViewModel<SignCheckViewModel.SignCheckState, SignCheckViewModel.SignCheckAction>(SignCheckState.IdleState) {
    /**
     * Actions are handled in IdleState. In ErrorState an action resets to IdleState and is then
     * handled, so the error view's retry repeats the failed request; other states ignore actions.
     */
    override fun reduce(currentViewState: SignCheckState, action: SignCheckAction) = when (currentViewState) {
        is SignCheckState.ErrorState -> {
            setState(SignCheckState.IdleState)
            dispatch(action)
        }
        is SignCheckState.IdleState -> when (action) {
            SignCheckAction.CheckContract -> _checkContract()
            SignCheckAction.CreateContract -> _createContract()
            is SignCheckAction.VerifyCode -> _verifyCode(action.code)
        }
        else -> Unit
    }

    /**
     * Performs a check on the contract.
     */
    private fun _checkContract() {
        viewModelScope.launch {
            // The state is applied only after the use case returns. If the ViewModel is cleared
            // first, the coroutine is cancelled and no state is set.
            val state = when (val result = getProfileUseCase.execute()) {
                is GetProfileUseCase.Result.Error -> {
                    // Error text falls back from message to fallbackMessage to fixed text, so
                    // ErrorState never holds null.
                    SignCheckState.ErrorState(
                        result.data ?: result.error ?: "Неизвестная ошибка",
                        SignCheckAction.CheckContract
                    )
                }
                is GetProfileUseCase.Result.Success -> {
                    val hasContract = result.profile.signatureSigned
                    // A profile without a contract yields ContractCreated; only hasContract true
                    // yields ContractChecked.
                    if(!hasContract) SignCheckState.ContractCreated
                    else SignCheckState.ContractChecked
                }
            }
            setState(state)
        }
    }

    /**
     * Creates a new contract.
     */
    private fun _createContract() {
        viewModelScope.launch {
            // Success moves to LoadingState, not ContractChecked. Here ContractChecked comes only
            // from _checkContract or _verifyCode.
            val state = when (val result = createContractUseCase()) {
                is Result.DeleteFailure -> SignCheckState.ErrorState(result.message, SignCheckAction.CreateContract)
                is Result.DeleteSuccess -> SignCheckState.LoadingState
            }
            setState(state)
        }
    }

    /**
     * Verifies the given code for the contract.
     *
     * @param code The code to be verified.
     */
    private fun _verifyCode(code: String) {
        viewModelScope.launch {
            // IdleState is set before the request, so an earlier error or loading state is cleared
            // while confirmation runs.
            setState(SignCheckState.IdleState)
            val state = when (val result = confirmContractUseCase(code)) {
                is Result.DeleteFailure -> SignCheckState.ErrorState(result.message, SignCheckAction.CreateContract)
                is Result.DeleteSuccess -> SignCheckState.ContractChecked
            }
            setState(state)
        }
    }

    /**
     * The action in ErrorState records which step failed, so the caller can repeat it.
     */
    sealed class SignCheckAction : UiEvent {
        object CheckContract : SignCheckAction()
        object CreateContract : SignCheckAction()
        class VerifyCode(val code: String) : SignCheckAction()
    }

    sealed class SignCheckState : UiState {
        object LoadingState : SignCheckState()
        data class ErrorState(val message: String, val action: SignCheckAction) : SignCheckState()
        object ContractChecked : SignCheckState()
        object ContractCreated : SignCheckState()
        object IdleState : SignCheckState()
    }
}
