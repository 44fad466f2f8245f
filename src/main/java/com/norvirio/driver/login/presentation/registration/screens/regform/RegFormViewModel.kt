/*
 * Drives a registration form. checkData trims the form data and maps it into an action, reduce
 * turns actions into screen states based on the current state, and valid data is written to a
 * cache before the state becomes SuccessState. checkInn runs on its own to flag a duplicate tax
 * number through innCheckedState, without moving the screen state, while getInnSuggest returns
 * lookup suggestions on the IO dispatcher.
 */
package com.norvirio.driver.login.presentation.registration.screens.regform

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import cache.CacheContainer
import com.norvirio.driver.base.mapper.Mapped
import com.norvirio.driver.base.mapper.Mapper
import com.norvirio.driver.base.presentation.viewmodel.ComposeBaseViewModel
import com.norvirio.driver.base.presentation.viewmodel.UiEvent
import com.norvirio.driver.base.presentation.viewmodel.UiState
import com.norvirio.driver.login.data.model.Suggestion
import com.norvirio.driver.login.domain.usecase.CheckInnUseCase
import com.norvirio.driver.login.domain.usecase.GetInnSuggestUseCase
import com.norvirio.driver.login.domain.usecase.LoginState
import com.norvirio.driver.login.presentation.model.CheckInnMapper
import com.norvirio.driver.login.presentation.model.RegFormEntityMapper
import com.norvirio.driver.login.presentation.model.RegFormTrimMapper
import com.norvirio.driver.login.presentation.model.SuggestionsMapper
import com.norvirio.driver.login.presentation.model.UseCaseResultMapper
import com.norvirio.driver.login.presentation.model.ValidatedData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mapping.mapWith

class RegFormViewModel(
    private val innSuggestUseCase: GetInnSuggestUseCase,
    private val checkInnUseCase: CheckInnUseCase,
    private val dataCache: CacheContainer,
    private val resultMapper: RegFormEntityMapper,
    private val checkInnMapper: CheckInnMapper,
) : ComposeBaseViewModel<RegFormViewModel.RegFormState, RegFormViewModel.RegFormAction>(
    initialState = RegFormState.IdleState
) {

    sealed class RegFormState : UiState {
        object IdleState : RegFormState()
        object LoadingState : RegFormState()
        object SuccessState : RegFormState()
        /**
         * repeatAction is copied from the Error action so the screen can offer a retry; it is null
         * when the action carried none.
         */
        data class Error(val message: String, val repeatAction: RegFormAction?) : RegFormState()
    }

    sealed class RegFormAction : UiEvent, Mapped {
        data class Error(
            val message: String,
            val repeatAction: RegFormAction? = null
        ) : RegFormAction()

        data class DataValid(
            val entity: ValidatedData,
        ) : RegFormAction()

        /**
         * isDuplicate true means the checked number is already in use; reduce copies it into
         * innCheckedState.
         */
        data class InnChecked(
            val isDuplicate: Boolean
        ) : RegFormAction()
    }

    /**
     * Turns the use case's LoginState into one of the actions above; used only by checkInn.
     */
    private val stateMapper: Mapper<LoginState, RegFormAction> = UseCaseResultMapper
    /**
     * Compose-observable flag, false until an InnChecked action is reduced in Idle or Error state,
     * after which it mirrors isDuplicate.
     */
    val innCheckedState = mutableStateOf(false)

    /**
     * Branches on state first, then on action. Error and DataValid act the same way in Loading,
     * Error and Idle, while InnChecked is applied only in Error and Idle. SuccessState falls to
     * the empty else, so once success is reached no action changes anything here.
     */
    override fun reduce(viewState: RegFormState, viewAction: RegFormAction) {
        when (viewState) {
            is RegFormState.LoadingState -> when (viewAction) {
                is RegFormAction.Error -> setState(
                    RegFormState.Error(
                        viewAction.message,
                        viewAction.repeatAction
                    )
                )

                is RegFormAction.DataValid -> cacheValidData(viewAction.entity)
                else -> {}
            }

            is RegFormState.Error -> when (viewAction) {
                is RegFormAction.Error -> setState(
                    RegFormState.Error(
                        viewAction.message,
                        viewAction.repeatAction
                    )
                )

                is RegFormAction.DataValid -> cacheValidData(viewAction.entity)
                is RegFormAction.InnChecked -> innCheckedState.value = viewAction.isDuplicate
                else -> {}
            }

            is RegFormState.IdleState -> when (viewAction) {
                is RegFormAction.Error -> setState(
                    RegFormState.Error(
                        viewAction.message,
                        viewAction.repeatAction
                    )
                )

                is RegFormAction.DataValid -> cacheValidData(viewAction.entity)
                is RegFormAction.InnChecked -> innCheckedState.value = viewAction.isDuplicate
                else -> {}
            }

            else -> {}
        }
    }

    fun cacheValidData(entity: ValidatedData) {
        // The cache write runs on IO, and SuccessState is set only after put returns, back on the
        // launching context.
        viewModelScope.launch {
            kotlinx.coroutines.withContext(Dispatchers.IO) {
                // The key is the same fixed string on every call.
                dataCache.put(entity, "1")
            }
            setState(RegFormState.SuccessState)
        }
    }

    fun checkData(data: ValidatedData) {
        viewModelScope.launch {
            // Loading is set before the mapping, so the resulting action meets the Loading branch,
            // where Error and DataValid take effect and InnChecked is dropped.
            setState(RegFormState.LoadingState)
            // The data is trimmed, then checkInnMapper and resultMapper turn it into one
            // RegFormAction, which is dispatched.
            with(checkInnMapper.map(data.mapWith(RegFormTrimMapper)).mapWith(resultMapper)) {
                dispatch(this)
            }
        }
    }

    fun checkInn(inn: String) {
        viewModelScope.launch {
            // No Loading state is set here, so the result is reduced in Idle or Error state and
            // can update innCheckedState.
            dispatch(
                checkInnUseCase.checkInnStatus(
                    inn
                ).mapWith(stateMapper)
            )
        }
    }

    /**
     * Suspends the caller while the lookup runs on IO; the result is a Set, so equal suggestions
     * appear once.
     */
    suspend fun getInnSuggest(query: String): Set<Suggestion> {
        return withContext(Dispatchers.IO) {
            innSuggestUseCase.getInnSuggestions(query).mapWith(SuggestionsMapper)
        }
    }
}
