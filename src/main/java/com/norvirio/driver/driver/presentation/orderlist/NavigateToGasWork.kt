/*
 * Logs an analytics event and then navigates to the gas station graph through the view model's
 * navigator.
 */
package com.norvirio.driver.driver.presentation.orderlist

import analytics.AnalyticsLogger
import com.norvirio.driver.core.services.AnalyticEvent
import app.navigation.AlertNavDirections

/**
 * Навигация к заправкам
 */
class NavigateToGasWork(private val viewModel: OrderListViewModel) {
    
    fun run() {
        AnalyticsLogger.logEvent(AnalyticEvent.GAS_FROM_ORDERS, null)
        val action = AlertNavDirections.ActionGlobalGasnavgraph()
        // If no navigate callback is set, the event is already logged but navigation is skipped.
        viewModel.navigator.navigate?.invoke(action)
    }
}
