package com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels.docAction

import com.norvirio.driver.base.mapper.Result2

internal class DeletePostAction(
    private val viewModel: ActionSelectorViewModel,
    private val orderId: String
) {

    suspend fun run() {
        // A successful delete dispatches Close, not a success event; a failure shows the use
        // case's message.
        when (val res: Result2<Unit> = viewModel.deletePostInfoUseCase.deletePostInfo(orderId)) {
            is Result2.DeleteFailure -> {
                viewModel.dispatch(ActionSelectorViewModel.ActionEvent.ShowError(res.message))
            }
            is Result2.DeleteSuccess -> {
                viewModel.dispatch(ActionSelectorViewModel.ActionEvent.Close)
            }
        }
    }
}
