/*
 * Holds the host screen's view state, whose login and error flags both start false. It also
 * carries the event source and navigator it is given, which NavHostActivity uses to dispatch push
 * events and navigation actions.
 */
package com.norvirio.driver.app.presentation

import androidx.lifecycle.viewModelScope
import com.norvirio.driver.base.presentation.viewmodel.BaseViewModel
import com.norvirio.driver.base.presentation.viewmodel.UiEvent
import com.norvirio.driver.base.presentation.viewmodel.UiState
import events.EventSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import navigation.Navigator

internal class HostViewModel(
    internal val actionDispatcher: EventSource,
    internal val navigationEvents: Navigator
) : BaseViewModel<HostViewModel.ViewState, HostViewModel.ViewAction>(
    initialState = ViewState()
) {
    init {
        viewModelScope.launch(Dispatchers.IO) {


        }
    }

    data class ViewState(
        val isLogin: Boolean = false,
        val isError: Boolean = false,
    ) : UiState


    sealed class ViewAction : UiEvent {
        class Refresh : ViewAction()
    }

    fun onInit() {}

    /**
     * Refresh returns the current state as it is.
     */
    override fun reduce(viewAction: ViewAction) = when (viewAction) {
        is ViewAction.Refresh -> state

    }
}
