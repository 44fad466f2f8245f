/*
 * Handles a tap on an order's loading-place icon by logging FROM_ACTION, then passing that place's
 * latitude and longitude strings to the adapter's location callback.
 */
package com.norvirio.driver.driver.presentation.orderlist.recyclerview

import analytics.AnalyticsLogger
import android.view.View
import com.norvirio.driver.core.services.AnalyticEvent
import com.norvirio.driver.driver.domain.model.OrderPresentation

class FromIconClickListener(
    private val adapter: OrderListAdapter,
    private val order: OrderPresentation
) : View.OnClickListener {
    override fun onClick(v: View?) {
        AnalyticsLogger.logEvent(AnalyticEvent.FROM_ACTION, null)
        val place = order.loadingPlacePresentation
        // The callback is read when the tap happens, so one set after binding still applies; while
        // it is null the tap only logs.
        adapter.onLocationClick?.invoke(
            place.latStr,
            place.lngStr
        )
    }
}
