/*
 * Logs out by clearing the local database and then navigating to the login graph.
 */
package com.norvirio.driver.driver.presentation.orderlist

import androidx.navigation.ActionOnlyNavDirections

/**
 * Выход из аккаунта
 */
class LogoutWork(private val viewModel: OrderListViewModel) {
    
    suspend fun run() {
        viewModel.clearDBUseCase.execute()
        // If the navigator has no callback set, the database is still cleared but no navigation
        // happens.
        viewModel.navigator.navigate?.invoke(ActionOnlyNavDirections(ru.deliver.driver.R.id.action_global_logingraph))
    }
}
