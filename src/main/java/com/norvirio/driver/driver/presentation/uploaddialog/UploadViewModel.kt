/*
 * Uploads the files listed in the dialog's nav args and folds the progress into ViewState.
 * uploadFiles starts a single IO coroutine. uploadFilesTask walks the files and dispatches
 * UploadNext and UploadProgress on the main thread, then UploadError or UploadSuccess. reduce
 * turns these actions into the state the fragment observes, and the Job field stops a second
 * start.
 */
package com.norvirio.driver.driver.presentation.uploaddialog

import androidx.lifecycle.viewModelScope
import com.norvirio.driver.base.presentation.viewmodel.BaseViewModel
import com.norvirio.driver.base.presentation.viewmodel.UiEvent
import com.norvirio.driver.base.presentation.viewmodel.UiState
import com.norvirio.driver.driver.domain.usecase.UploadFileUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import storage.TokenStorage

internal class UploadViewModel(
    private val uploadFileUseCase: UploadFileUseCase,
    private val tokenStorage: TokenStorage,
    private val navArgs: FileUploadDialogFragmentArgs,
) : BaseViewModel<UploadViewModel.ViewState, UiEvent>(initialState = UploadViewModel.ViewState()) {

    override fun reduce(viewAction: UiEvent): ViewState {

        val state = this.state

        return when (val action = viewAction as UploadAction) {
            is UploadAction.UploadError -> state.copy(isError = true, isLoading = false)
            is UploadAction.UploadProgress -> state.copy(isLoading = true, progress = action.percent)
            // The only place isSuccess becomes true; this is the value SendResultClickListener
            // reports.
            UploadAction.UploadSuccess -> state.copy(isSuccess = true, isLoading = false, isError = false)
            is UploadAction.UploadNext -> state.copy(title = action.step.toString())
        }
    }

    /**
     * Stays null until the first call and is never cleared, so this ViewModel never restarts an
     * upload, even after an error.
     */
    private var upload: Job? = null

    fun uploadFiles() {
        // Runs once per ViewModel, so a dialog view recreated on rotation does not upload again.
        if (upload != null) return
        upload = viewModelScope.launch(Dispatchers.IO) {
            uploadFilesTask(
                navArgs = navArgs,
                viewModel = this@UploadViewModel,
            )
        }
    }

    /**
     * Uploads the picked files one at a time, in order; the first failure stops the rest and shows
     * the error, and the last success shows the dialog's success.
     */
    private suspend fun uploadFilesTask(navArgs: FileUploadDialogFragmentArgs, viewModel: UploadViewModel) {
        val token = "Bearer ${tokenStorage.getToken()?.accessToken}"
        navArgs.fileArray.forEachIndexed { index, file ->
            withContext(Dispatchers.Main) { viewModel.dispatch(UploadAction.UploadNext(index + 1)) }
            withContext(Dispatchers.Main) { viewModel.dispatch(UploadAction.UploadProgress(0)) }
            val result = uploadFileUseCase.execute(token, navArgs.orderId, file) {
                // Each progress report is posted as its own main-thread coroutine and is not
                // awaited, so the upload does not wait for the UI.
                if (it is UploadFileUseCase.UploadResult.Progress) viewModelScope.launch(Dispatchers.Main) {
                    dispatch(UploadAction.UploadProgress(it.percent))
                }
            }
            // A Done result forces progress to 100 whatever the last reported percent was.
            if (result is UploadFileUseCase.UploadResult.Done) withContext(Dispatchers.Main) {
                viewModel.dispatch(UploadAction.UploadProgress(100))
            }
            // Only an Error result stops the loop; any other non-Done result moves on to the next
            // file without setting 100.
            if (result is UploadFileUseCase.UploadResult.Error) {
                withContext(Dispatchers.Main) { viewModel.dispatch(UploadAction.UploadError) }
                return
            }
        }
        // Reached only if no file returned Error; with an empty file array, success is dispatched
        // at once.
        withContext(Dispatchers.Main) { viewModel.dispatch(UploadAction.UploadSuccess) }
    }

    sealed class UploadAction : UiEvent {
        object UploadError : UploadAction()
        data class UploadProgress(val percent: Int) : UploadAction()
        object UploadSuccess : UploadAction()
        data class UploadNext(val step: Int) : UploadAction()
    }

    /**
     * isLoading defaults to true and title to "1", so the dialog opens in the loading layout for
     * the first file.
     */
    internal data class ViewState(
        val isLoading: Boolean = true,
        val progress: Int = 0,
        val isError: Boolean = false,
        val isSuccess: Boolean = false,
        val title: String = "1",
    ) : UiState
}
