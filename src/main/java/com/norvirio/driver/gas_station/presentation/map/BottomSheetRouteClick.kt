package com.norvirio.driver.gas_station.presentation.map

import android.content.Context

import com.norvirio.driver.core.services.AnalyticEvent

import analytics.AnalyticsLogger
import v6.GasStation
import x9.AuthTokenFormatter

internal class BottomSheetRouteClick(
    private val context: Context,
    private val station: GasStation
) : Function0<Unit> {

    override fun invoke() {
        // Logged before any route attempt, so it is recorded whichever path below runs.
        AnalyticsLogger.logEvent(AnalyticEvent.GAS_ROUTE, null)
        AuthTokenFormatter.openRoute(
            context,
            station.latitude.toString(),
            station.longitude.toString()
        ) {
            // Runs only from openRoute's callback, and onRouteUnavailable only from this one's.
            AuthTokenFormatter.openAlternativeRoute(
                context,
                station.latitude.toString(),
                station.longitude.toString()
            ) {
                AuthTokenFormatter.onRouteUnavailable(context)
            }
        }
    }
}
