/*
 * Decides whether the driver may go on to the order list by checking for a stored driver token,
 * and shows alerts through the navigator. loadData reads the token in a coroutine and dispatches
 * Granted or Denied; reduce turns that action into ViewState and, on Granted, navigates. showAlert
 * polls every 100 ms until the navigator has an alert handler, then hands it the alert directions.
 */
package com.norvirio.driver.driver.presentation.permission

import androidx.lifecycle.viewModelScope
import com.norvirio.driver.base.presentation.viewmodel.BaseViewModel
import com.norvirio.driver.base.presentation.viewmodel.UiEvent
import com.norvirio.driver.base.presentation.viewmodel.UiState
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.navigation.AlertNavDirections
import navigation.Navigator
import storage.TokenStorage

internal class PermissionViewModel(
    private val tokenStorage: TokenStorage,
    private val navigator: Navigator,
) : BaseViewModel<PermissionViewModel.ViewState, UiEvent>(initialState = PermissionViewModel.ViewState()) {
    override fun reduce(viewAction: UiEvent) = when (viewAction as PermissionAction) {
        is PermissionAction.Granted -> {
            // Navigation runs inside reduce as a side effect, before the new state is returned.
            navigator.navigate(ActionPermissionToOrderList())
            state.copy(isLogin = true, isError = false)
        }
        is PermissionAction.Denied -> state.copy(isLogin = false, isError = true)
        else -> state.copy(isLogin = false, isError = true)
    }

    fun loadData() {
        viewModelScope.launch {
            val action =
                if (tokenStorage.getDriverToken() != null) {
                    PermissionAction.Granted
                } else {
                    PermissionAction.Denied
                }
            dispatch(action)
        }
    }

    fun showAlert(text: String, needConfirm: Boolean) {
        viewModelScope.launch {
            // Waits until an alert handler is attached to the navigator.
            while (navigator.alertAction == null) {
                delay(100)
            }
            // The handler is read again here; if it became null after the loop ended, the safe
            // call does nothing.
            navigator.alertAction?.invoke(
                AlertNavDirections.ActionGlobalAlertFragment(text)
                    .apply { setNeedConfirm(needConfirm) },
            )
        }
    }

    /**
     * reduce always sets isLogin and isError to opposite values.
     */
    internal data class ViewState(
        val isLogin: Boolean = false,
        val isError: Boolean = false,
    ) : UiState

    sealed class PermissionAction : UiEvent {
        object Granted : PermissionAction()
        object Denied : PermissionAction()
    }
}
