/*
 * Logs an analytics event and then navigates to the lots graph through the view model's navigator.
 */
package com.norvirio.driver.driver.presentation.orderlist

import analytics.AnalyticsLogger
import com.norvirio.driver.core.services.AnalyticEvent
import app.navigation.AlertNavDirections

/**
 * Навигация к лотам
 */
class NavigateToCarrierWork(private val viewModel: OrderListViewModel) {
    
    fun run() {
        AnalyticsLogger.logEvent(AnalyticEvent.LOTS_FROM_ORDER, null)
        val action = AlertNavDirections.lotNavGraphAction()
        // If no navigate callback is set, the event is already logged but navigation is skipped.
        viewModel.navigator.navigate?.invoke(action)
    }
}
