/*
 * Handles a tap on an order's unloading-place icon by logging TO_ACTION, then passing that place's
 * latitude and longitude strings to the adapter's location callback.
 */
package com.norvirio.driver.driver.presentation.orderlist.recyclerview

import analytics.AnalyticsLogger
import android.view.View
import com.norvirio.driver.core.services.AnalyticEvent
import com.norvirio.driver.driver.domain.model.OrderPresentation

class ToIconClickListener(
    private val adapter: OrderListAdapter,
    private val order: OrderPresentation
) : View.OnClickListener {
    override fun onClick(v: View?) {
        AnalyticsLogger.logEvent(AnalyticEvent.TO_ACTION, null)
        val place = order.unloadingPlacePresentation
        // The callback is shared with the loading-place icon, so the receiver cannot tell which
        // icon was tapped from the arguments alone.
        adapter.onLocationClick?.invoke(
            place.latStr,
            place.lngStr
        )
    }
}
