/*
 * Holds the shown or hidden state of the lot filter and the order filter as two state flows that
 * the UI can collect, and both start out HIDDEN. The setters emit the new state on viewModelScope.
 */
package com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class CommonUiViewModel : ViewModel() {
    val lotFilterState : MutableStateFlow<FilterState> = MutableStateFlow(FilterState.HIDDEN)
    val lotFilterFlow = lotFilterState.asStateFlow()
    val orderFilterState : MutableStateFlow<FilterState> = MutableStateFlow(FilterState.HIDDEN)
    val orderFilterFlow = orderFilterState.asStateFlow()

    fun setLotFilterUI(state: FilterState) {
        viewModelScope.launch {
            lotFilterState.emit(state)
        }
    }

    fun setOrderFilterUI(state: FilterState) {
        viewModelScope.launch {
            orderFilterState.emit(state)
        }
    }

    /**
     * value turns each state into a Boolean, with SHOWN as true and HIDDEN as false.
     */
    enum class FilterState(val value: Boolean) {
        SHOWN(true),
        HIDDEN(false);
    }

}
