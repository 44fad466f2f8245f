package com.norvirio.driver.driver.presentation.uploaddialog

import androidx.lifecycle.viewModelScope
import com.norvirio.driver.app.domain.Settings
import com.norvirio.driver.base.presentation.viewmodel.BaseViewModel
import com.norvirio.driver.driver.domain.usecase.UploadFileUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class UploadViewModel(private val useCase: UploadFileUseCase, private val settings: Settings) :
    BaseViewModel() {

    fun uploadFiles(args: FileUploadDialogFragmentArgs) {
        viewModelScope.launch {
            // One-based position reported by Next.
            var index = 1
            for (file in args.fileArray) {
                withContext(Dispatchers.Main) { dispatch(UploadAction.Next(index++)) }
                // Awaited at once, so files upload one at a time, in array order.
                val deff = viewModelScope.async {
                    withContext(Dispatchers.Main) { dispatch(UploadAction.Progress(0)) }
                    useCase.execute(
                        "Bearer ${settings.token?.accessToken}",
                        args.orderId,
                        file
                    ) {
                        // Callbacks dispatch through viewModelScope, which runs on the main
                        // thread, whatever thread the use case calls back on.
                        when (it) {
                            is UploadFileUseCase.UploadResult.Progress -> viewModelScope.launch {
                                dispatch(UploadAction.Progress(it.percent))
                            }
                            is UploadFileUseCase.UploadResult.Error -> viewModelScope.launch { dispatch(UploadAction.Started) }
                            is UploadFileUseCase.UploadResult.Done -> viewModelScope.launch { dispatch(UploadAction.Progress(100)) }
                        }
                    }
                }
                val result = deff.await()
                if (result is UploadFileUseCase.UploadResult.Error) {
                    withContext(Dispatchers.Main){dispatch(UploadAction.Started)}
                    // Cancels this launch. The next withContext throws, so the remaining files are
                    // skipped and the final dispatch below never runs.
                    cancel("Error")
                }
            }
            withContext(Dispatchers.Main) {dispatch(UploadAction.Failed)}
        }
    }
}
