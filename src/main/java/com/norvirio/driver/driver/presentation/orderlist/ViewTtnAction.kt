/*
 * Opens a TTN document by id. If the app files directory is not a directory, it shows a file
 * system error message. Otherwise it dispatches the error state and calls getDocument with the id
 * and that directory in the view model's scope.
 */
package com.norvirio.driver.driver.presentation.orderlist

import androidx.lifecycle.viewModelScope
import com.norvirio.driver.core.services.AnalyticEvent
import com.norvirio.driver.driver.presentation.orderlist.OrderListViewModel.OrderListAction
import java.io.File
import kotlinx.coroutines.launch
import analytics.AnalyticsLogger

class ViewTtnAction(private val fragment : OrderListFragment) : (String) -> Unit {
    override fun invoke(id: String) {
        AnalyticsLogger.log(AnalyticEvent.VIEW_TTN_ACTION, null)
        val viewModel = fragment.viewModel
        val dir: File = fragment.requireContext().filesDir
        // Returning here skips getDocument, so it is called only when filesDir was a directory at
        // check time.
        if (!dir.isDirectory) {
            val message = "Ошибка файловой системы"
            viewModel.dispatch(OrderListAction.ShowMessage(message))
            return
        }
        viewModel.dispatch(OrderListAction.ShowError)
        viewModel.viewModelScope.launch { getDocument(viewModel, id, dir) }
    }
}
