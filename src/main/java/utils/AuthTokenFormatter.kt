/*
 * Wraps the gas-station map helpers for order points. openNavigation passes openRoute a lambda
 * that tries openAlternativeRoute with the same text coordinates and hands onFail on; when each
 * one runs is up to those helpers.
 */
package utils

import android.content.Context
import com.norvirio.driver.gas_station.presentation.map.onRouteUnavailable
import com.norvirio.driver.gas_station.presentation.map.openAlternativeRoute
import com.norvirio.driver.gas_station.presentation.map.openRoute

/** Route to a point of an order in a navigator app. */
object AuthTokenFormatter {
    fun openNavigation(context: Context, lat: String, lng: String, onFail: () -> Unit) =
        openRoute(context, lat, lng) { openAlternativeRoute(context, lat, lng, onFail) }

    /** No app can route: tells the driver to install a navigator. */
    fun openNavigationSettings(context: Context) = onRouteUnavailable(context)
}
