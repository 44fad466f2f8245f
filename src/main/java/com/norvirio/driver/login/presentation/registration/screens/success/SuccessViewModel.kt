/*
 * Holds the registration-success screen's fixed state and sends the lot navigation graph action
 * through the shared Navigator, which only moves while a host has attached its callback.
 */
package com.norvirio.driver.login.presentation.registration.screens.success

import androidx.lifecycle.ViewModel
import app.navigation.AlertNavDirections
import navigation.Navigator

/** The registration's last screen: Continue opens the carrier's lots. */
class SuccessViewModel(private val navigator: Navigator) : ViewModel() {
    sealed class UiState {
        object Registered : UiState()
    }

    /**
     * Always Registered, since there is no other state to move to.
     */
    val state: UiState = UiState.Registered

    fun navigateToCarrier() = navigator.navigate(AlertNavDirections.lotNavGraphAction())
}

typealias RegistrationSuccessViewModel = SuccessViewModel
