/*
 * Loads the profile through the view model's use case, then dispatches either a form event
 * carrying the profile or an error event.
 */
package com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels.docAction

import com.norvirio.driver.carrier.domain.usecase.GetProfileUseCase

internal class LoadProfileAction(
    private val viewModel: ActionSelectorViewModel
) {

    suspend fun run() {
        when (val res = viewModel.getProfileUseCase.execute()) {
            is GetProfileUseCase.Result.Error -> {
                // The error text comes first, then the data field, then a fixed fallback, so
                // ShowError never gets null.
                viewModel.dispatch(
                    ActionSelectorViewModel.ActionEvent.ShowError(
                        res.error ?: res.data ?: "Неизвестная ошибка"
                    )
                )
            }
            is GetProfileUseCase.Result.Success -> {
                viewModel.dispatch(ActionSelectorViewModel.ActionEvent.ShowForm(res.profile))
            }
        }
    }
}
