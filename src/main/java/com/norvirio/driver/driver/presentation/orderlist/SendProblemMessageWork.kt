/*
 * Sends a problem report for one order, using the stored access token. Success and failure both
 * end as a ShowMessage action, which is handled on the Main dispatcher. A top-level helper wraps
 * the class so callers need only the view model and the order id.
 */
package com.norvirio.driver.driver.presentation.orderlist

import com.norvirio.driver.driver.domain.usecase.ProblemUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Отправка сообщения о проблеме
 */
class SendProblemMessageWork(private val viewModel: OrderListViewModel, private val orderId: Long) {
    
    suspend fun run() {
        val prefs = viewModel.prefs
        val token = prefs.getToken()?.accessToken ?: ""
        // The result is either Success or Error, and both lead to a message for the user.
        val result = viewModel.problemUseCase.execute(token, orderId)
        
        val action = when (result) {
            is ProblemUseCase.Result.Success -> {
                OrderListViewModel.Action.ShowMessage("Сообщение о проблеме отправлено! В ближайшее время с Вами свяжется оператор")
            }
            is ProblemUseCase.Result.Error -> {
                // The server's text is shown when present, else a generic error text.
                OrderListViewModel.Action.ShowMessage(result.message ?: "Неизвестная ошибка")
            }
        }
        
        // The use case call above runs on the caller's dispatcher, and only the UI action is moved
        // to Main.
        withContext(Dispatchers.Main) {
            viewModel.handleAction(action)
        }
    }
}

/** Reports a problem with the order to the operator. */
suspend fun sendProblemMessage(viewModel: OrderListViewModel, orderId: Long) =
    SendProblemMessageWork(viewModel, orderId).run()
