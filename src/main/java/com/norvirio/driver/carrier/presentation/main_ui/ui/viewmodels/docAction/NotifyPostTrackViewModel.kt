package com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels.docAction

import androidx.lifecycle.viewModelScope
import app.navigation.AlertNavDirections
import com.norvirio.driver.base.presentation.viewmodel.ComposeBaseViewModel
import com.norvirio.driver.base.presentation.viewmodel.UiEvent
import com.norvirio.driver.base.presentation.viewmodel.UiState
import com.norvirio.driver.carrier.domain.usecase.NotifyPostTrackUseCase
import com.norvirio.driver.base.mapper.Result2
import navigation.Navigator2
import kotlinx.coroutines.launch

/**
 * Uses no state of its own; callers see the outcome only through the NotifyResult events.
 */
class NotifyPostTrackViewModel(
    private val errorSink: Navigator2,
    private val notifyPostTrackUseCase: NotifyPostTrackUseCase
): ComposeBaseViewModel<UiState, NotifyPostTrackViewModel.NotifyResult>() {
    sealed class NotifyResult(): UiEvent {
        data class NotifyError(val message: String): NotifyResult()
        data object NotifySuccess: NotifyResult()
    }

    fun notifyPostTrack(orderId: String, sentAt: String, sentBy: String, trackNumber: String) {
        viewModelScope.launch {
            // A result other than DeleteFailure or DeleteSuccess dispatches nothing.
            val result = notifyPostTrackUseCase.execute(orderId, sentAt, sentBy, trackNumber)
            if(result is Result2.DeleteFailure) {
                dispatch(NotifyResult.NotifyError(result.message))
            }
            if(result is Result2.DeleteSuccess) {
                dispatch(NotifyResult.NotifySuccess)
            }
        }
    }

    /**
     * Only shows the alert; it dispatches nothing, and with no onNavigate listener set the alert
     * is dropped.
     */
    fun showError(message: String) {
        viewModelScope.launch {
            val directions = AlertNavDirections.ActionGlobalAlertFragment(message)
            directions.setNeedConfirm(false)
            errorSink.onNavigate?.invoke(directions)
        }
    }
}
