/*
 * Handles a click on the route action for one station. It logs the route analytics event, then
 * calls openRoute with the station's latitude and longitude as strings.
 */
package com.norvirio.driver.gas_station.presentation.map

import android.content.Context

import com.norvirio.driver.core.services.AnalyticEvent

import analytics.AnalyticsLogger
import com.norvirio.driver.gas_station.domain.model.GasStation

internal class BottomSheetRouteClick(
    private val context: Context,
    private val station: GasStation
) : Function0<Unit> {

    override fun invoke() {
        AnalyticsLogger.logEvent(AnalyticEvent.GAS_ROUTE, null)
        openRoute(
            context,
            station.latitude.toString(),
            station.longitude.toString()
        ) {
            // This lambda is handed to openRoute and, when run, tries openAlternativeRoute with
            // the same coordinates. Its own lambda calls onRouteUnavailable.
            openAlternativeRoute(
                context,
                station.latitude.toString(),
                station.longitude.toString()
            ) {
                onRouteUnavailable(context)
            }
        }
    }
}
