/*
 * On a swipe-to-refresh gesture, logs an update analytics event with null as its second argument,
 * then asks the fragment's view model to refresh.
 */
package com.norvirio.driver.driver.presentation.orderlist

import analytics.AnalyticsLogger
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.norvirio.driver.core.services.AnalyticEvent

class FragmentRefreshListener(val fragment: OrderListFragment): SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        AnalyticsLogger.log(AnalyticEvent.UPDATE_ACTION, null)
        fragment.viewModel.refresh()
    }
}
