/*
 * Asks the server for a company's document, then opens a copy already in dir or starts a
 * background download; with no download id it shows a message, and on a server error it shows the
 * documents from dir. Each branch becomes one OrderListViewModel.Action, which is passed to
 * handleAction on the Main dispatcher. When a download starts, run returns NoAction at once. The
 * launched coroutine later sends its own OpenFile or ShowDocuments action, after deleting the
 * company's older files.
 */
package com.norvirio.driver.driver.presentation.orderlist

import androidx.lifecycle.viewModelScope
import com.norvirio.driver.driver.domain.usecase.GetDocumentsUseCase
import com.norvirio.driver.driver.domain.usecase.GetFileUseCase
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Получение документов
 */
class GetDocumentWork(private val viewModel: OrderListViewModel, private val companyId: String, private val dir: File) {
    
    suspend fun run() {
        val prefs = viewModel.prefs
        val token = prefs.getToken()?.accessToken ?: ""
        val result = viewModel.getDocumentsUseCase.execute(token, companyId)
        
        val action = when (result) {
            is GetDocumentsUseCase.Result2.Success -> {
                if (result.downloadId != null) {
                    // A file counts as cached when its name holds the download id. A null
                    // listing (unreadable dir) counts as no cache.
                    val existingFiles = dir.listFiles { file, name -> 
                        name.contains(result.downloadId)
                    }
                    
                    if (!existingFiles.isNullOrEmpty()) {
                        // The directory is listed a second time and the first match is taken;
                        // File.listFiles gives no ordering, so with several matches any one of
                        // them may be opened.
                        val file = dir.listFiles { file, name -> name.contains(result.downloadId) }?.getOrNull(0)
                        // The result is null when the second listing is empty or unreadable; the
                        // user then gets NoAction.
                        if (file != null) {
                            OrderListViewModel.Action.OpenFile(file)
                        } else {
                            OrderListViewModel.Action.NoAction
                        }
                    } else {
                        // Документа ещё нет на диске: скачиваем его в фоне
                        viewModel.viewModelScope.launch(Dispatchers.IO) {
                            // The token is read again inside the coroutine rather than reused from
                            // the outer call.
                            val token = prefs.getToken()?.accessToken ?: ""
                            val fileResult = viewModel.getFileUseCase.execute(token, result.downloadId, companyId, dir)
                            
                            val fileAction = when (fileResult) {
                                is GetFileUseCase.Result.Success -> {
                                    // Keeps only the fresh copy. With companyId "42" and
                                    // downloadId "abc", "42_old" is deleted, "42_abc" stays and
                                    // "77_x" is left alone. The prefix check ignores case.
                                    dir.listFiles { file, name ->
                                        name.startsWith(companyId, true) && !name.contains(result.downloadId)
                                    }?.forEach { it.delete() }
                                    OrderListViewModel.Action.OpenFile(fileResult.file)
                                }
                                else -> OrderListViewModel.Action.ShowDocuments(dir, companyId)
                            }
                            
                            // handleAction is always entered on the Main dispatcher, for both the
                            // deferred download result and the immediate action.
                            withContext(Dispatchers.Main) {
                                viewModel.handleAction(fileAction)
                            }
                        }
                        // Returned straight away so that the dispatch at the end does nothing
                        // while the download is still running.
                        OrderListViewModel.Action.NoAction
                    }
                } else {
                    OrderListViewModel.Action.ShowMessage("Документы отсутствуют")
                }
            }
            is GetDocumentsUseCase.Result2.Error -> {
                // On a server error the documents in dir are shown, cached or not.
                OrderListViewModel.Action.ShowDocuments(dir, companyId)
            }
        }
        
        withContext(Dispatchers.Main) {
            viewModel.handleAction(action)
        }
    }
}

/** Shows the TTN memo of the company: from storage when it is there, else downloaded. */
suspend fun getDocument(viewModel: OrderListViewModel, companyId: String, dir: File) =
    GetDocumentWork(viewModel, companyId, dir).run()
