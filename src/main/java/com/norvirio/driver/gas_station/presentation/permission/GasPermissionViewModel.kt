/*
 * Handles navigation for the permission screen through a shared Navigator. navigateToRoot sends
 * the generated direction to the root fragment. showAlert waits until the navigator's onNavigate
 * handler exists and then passes it an alert direction carrying the text and confirm flag. The
 * view state holds two flags, and reduce sets the error flag for any action.
 */
package com.norvirio.driver.gas_station.presentation.permission

import app.navigation.AlertNavDirections
import androidx.lifecycle.viewModelScope
import com.norvirio.driver.base.presentation.viewmodel.BaseViewModel
import com.norvirio.driver.base.presentation.viewmodel.UiEvent
import com.norvirio.driver.base.presentation.viewmodel.UiState
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import navigation.Navigator

class GasPermissionViewModel(
    private val navigator: Navigator,
) : BaseViewModel<GasPermissionViewModel.ViewState, GasPermissionViewModel.ViewAction>(GasPermissionViewModel.ViewState()) {


    fun navigateToRoot() {
        val request = GasPermissionFragmentDirections.actionGasPermissionFragmentToRootFragment()
        navigator.navigate(request)
    }

    override fun reduce(viewAction: ViewAction): ViewState {
        // Every action gives a copy with isError true; isLogin is kept as it was.
        return state.copy(isError = true)
    }

    fun showAlert(text: String, needConfirm: Boolean) {
        viewModelScope.launch {
            // Ждём, пока навигатор будет готов
            while (navigator.onNavigate == null) {
                delay(50L)
            }
            val request =
                AlertNavDirections.alertFragmentAction(text)
            request.needConfirm = needConfirm
            // onNavigate is read again here, so if it became null after the loop, no navigation
            // happens.
            navigator.onNavigate?.invoke(request)
        }
    }

    data class ViewState(
        val isLogin: Boolean = false,
        val isError: Boolean = false,
    ) : UiState

    sealed class ViewAction : UiEvent

}
