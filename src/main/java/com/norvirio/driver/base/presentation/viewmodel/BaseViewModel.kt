package com.norvirio.driver.base.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import kotlinx.coroutines.flow.Flow
import kotlin.properties.Delegates

/**
 * The base class for ViewModels in the project.
 * Exposes the current screen's [BaseViewState] as LiveData and as a [Flow], and provides the [dispatch] method to
 * handle [UiEvent]s.
 *
 * @param initialState The initial state of the screen
 */
abstract class BaseViewModel<ViewState : BaseViewState, ViewAction : UiEvent>(initialState: ViewState) : ViewModel() {

    /**
     * The LiveData starts with no value because initialState is never posted. Observers see
     * nothing until the first state that differs from it.
     */
    val mutableLiveState = MutableLiveData<ViewState>()
    val liveState: LiveData<ViewState> = mutableLiveState
    /**
     * Emits nothing until the LiveData first receives a value.
     */
    val stateFlow: Flow<ViewState> = liveState.asFlow()

    // Publishes every state change to the LiveData, skipping equal states.
    var state: ViewState by Delegates.observable(initialState) { _, oldValue, newValue ->
        if (newValue != oldValue) {
            // setValue must run on the main thread, so dispatch must too.
            mutableLiveState.value = newValue
        }
    }
        private set

    /**
     * Dispatch an action.
     *
     * @param viewAction The action to execute
     */

    fun dispatch(viewAction: ViewAction) {
        // The returned state replaces the current one and is published only if the two are not
        // equal.
        state = reduce(viewAction)
    }

    /**
     * Effectively generates and sets a new [BaseViewState].
     *
     * @param action           The action associated to the current state
     * @return The new state
     */
    abstract fun reduce(action: ViewAction): ViewState
}
