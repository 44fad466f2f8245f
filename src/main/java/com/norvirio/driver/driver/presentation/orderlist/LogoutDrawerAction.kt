/*
 * Runs the logout steps from the order list drawer. The fragment supplies the contexts, and the
 * view model supplies storage and the logout call.
 */
package com.norvirio.driver.driver.presentation.orderlist

import analytics.AnalyticsLogger
import androidx.work.WorkManager
import com.norvirio.driver.core.location.DeliverLocationManager
import com.norvirio.driver.core.services.AnalyticEvent

/**
 * Logout order: stop location updates, drop finished work records and clear local storage before
 * the view model logs out.
 */
class LogoutDrawerAction(val orderListFragment: OrderListFragment, val viewModel: OrderListViewModel): () -> Unit {
    override operator fun invoke() {
        // The event is logged first, before any state is torn down.
        AnalyticsLogger.log(AnalyticEvent.LOGOUT, null)

        // The application context is used, so the location manager singleton keeps no reference to
        // the activity.
        val applicationContext = orderListFragment.requireActivity().applicationContext
        // stop location updates if they are running
        val deliverLocationManager = DeliverLocationManager.getInstance(applicationContext)
        // A null value counts as not running, so nothing is removed.
        if (deliverLocationManager.isRunning.value == true) {
            // The flag is cleared before the updates are removed.
            deliverLocationManager.isRunning.value = false
            // This removes the updates that are delivered through the manager's pending intent.
            deliverLocationManager.fusedLocationClient.removeLocationUpdates(deliverLocationManager.pendingIntent)
        }

        // pruneWork drops only finished, failed or cancelled work records; enqueued and running
        // work stays.
        WorkManager.getInstance(orderListFragment.requireContext()).pruneWork()
        viewModel.localStorage.clear()

        // This is called last, after local storage has been cleared.
        viewModel.logout()
    }
}
