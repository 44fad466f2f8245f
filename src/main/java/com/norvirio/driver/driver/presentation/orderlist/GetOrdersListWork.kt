/*
 * Loads the driver's orders and stores them on the view model. It then sends OrdersLoaded, or Idle
 * on an error, to handleAction on the Main dispatcher. The last-update time is written to prefs
 * only when the data came from the server.
 */
package com.norvirio.driver.driver.presentation.orderlist

import com.norvirio.driver.base.repository.DataSource
import com.norvirio.driver.driver.domain.usecase.GetOrdersUseCase
import java.text.SimpleDateFormat
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Получение списка заказов
 */
class GetOrdersListWork(private val viewModel: OrderListViewModel) {
    
    suspend fun run() {
        val prefs = viewModel.prefs
        val token = prefs.getToken()?.accessToken ?: ""
        
        val result = viewModel.getOrdersUseCase.execute(token)
        
        val action = when (result) {
            is GetOrdersUseCase.OrdersResult.Success -> {
                // Сохраняем время последнего обновления только для данных с сервера
                if (result.source == DataSource.SERVER) {
                    val calendar = Calendar.getInstance()
                    calendar.add(Calendar.MINUTE, -1) // Минусуем 1 минуту
                    // The pattern uses the default time zone with a numeric offset. A refresh at
                    // 10:15:30 with a +0300 offset stores 10:14:30+0300.
                    val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                    prefs.saveLastUpdate(formatter.format(calendar.time))
                }
                
                // The list is stored before the action is built, so the view model and the action
                // hold the same list.
                viewModel.orders = result.orders
                OrderListViewModel.Action.OrdersLoaded(viewModel.orders, result.source)
            }
            is GetOrdersUseCase.OrdersResult.Error -> {
                OrderListViewModel.Action.Idle
            }
        }
        
        withContext(Dispatchers.Main) {
            viewModel.handleAction(action)
        }
    }
}
