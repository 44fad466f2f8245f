/*
 * Navigates to the fuel card graph through the view model's navigator.
 */
package com.norvirio.driver.driver.presentation.orderlist

import androidx.navigation.ActionOnlyNavDirections

/**
 * Навигация к топливным картам
 */
class NavigateToFuelCardWork(private val viewModel: OrderListViewModel) {
    
    fun run() {
        // If no navigate callback is set, nothing happens.
        viewModel.navigator.navigate?.invoke(ActionOnlyNavDirections(ru.deliver.driver.R.id.action_global_fuelcardgraph))
    }
}
