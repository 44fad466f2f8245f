package com.norvirio.driver.base.presentation.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map

/**
 * The base class for Compose ViewModels in the project.
 * Holds the current screen's [BaseViewState] as Compose state, and provides the [dispatch] method to
 * handle [UiEvent]s.
 *
 * @param initialState The initial state of the screen
 */
abstract class ComposeBaseViewModel<ViewState : BaseViewState, ViewAction : UiEvent>(initialState: ViewState) : ViewModel() {

    /**
     * Composables that read this state recompose when setState assigns a new value.
     */
    val state: MutableState<ViewState> = mutableStateOf(initialState)
    val currentState: ViewState get() = state.value

    // State value captured when the ViewModel is created.
    val initialViewState: ViewState = currentState

    /**
     * This collection is cancelled when viewModelScope is cleared.
     */
    init {
        // Observes state changes for the lifetime of the ViewModel.
        snapshotFlow { currentState }.map { }.launchIn(viewModelScope)
    }

    /**
     * Dispatch an action.
     *
     * @param viewAction The action to execute
     */
    fun dispatch(viewAction: ViewAction) {
        // reduce returns nothing, so it must call setState itself for the screen to change.
        reduce(currentState, viewAction)
    }

    fun setState(state: ViewState){
        // Assigning a value equal to the current one triggers no recomposition, because
        // mutableStateOf uses structural equality by default.
        this.state.value=state
    }
    /**
     * Effectively generates and sets a new [BaseViewState].
     *
     * @param currentViewState Current screen state
     * @param action           The action associated to the current state
     *
     */
    abstract fun reduce(currentViewState: ViewState, action: ViewAction)
}
