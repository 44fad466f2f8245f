/*
 * Follows a driver who starts without location permission through the gas graph's gate: first the
 * rationale alert, then the system request, then a denial that still ends on the stations.
 * Permission requests are read and answered through Robolectric's activity shadow rather than a
 * dialog. The final check finds the inserted station's row in the list.
 */
package com.norvirio.driver.gas_station.presentation.permission

import android.content.pm.PackageManager
import android.widget.TextView
import com.norvirio.driver.app.presentation.alertdialog.AlertFragment
import com.norvirio.driver.gas_station.GasHostTest
import com.norvirio.driver.gas_station.presentation.map.RootFragment
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import ru.deliver.driver.R
import stub.backend.GasApi

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GasPermissionFragmentTest : GasHostTest() {

    @Test
    fun withoutLocationTheRationaleThenTheRequestLeadToTheStationsEvenWhenDenied() {
        // a station with no price and no QR: with no position its row in the list has nothing to show
        GasApi.stations.add(0, GasApi.Station("9", "Партнёр", "EXT", "Казань", "ул. Баумана", "1", 55.79, 49.12, null, false))
        // Starting without location stops on an AlertFragment, and the wait ends as soon as that
        // fragment is current.
        val activity = startAsDriver(grantLocation = false) { it.current() is AlertFragment }
        // the gas graph starts at the gate, which explains why location is wanted
        val dialog = (activity.current() as AlertFragment).requireDialog()
        // Matches a word stem case-insensitively rather than the whole hint text.
        assertTrue(dialog.findViewById<TextView>(R.id.tv_hint_start).text.contains("геолокац", ignoreCase = true))
        dialog.findViewById<TextView>(R.id.bt_ok).performClick()
        runUntil { shadowOf(activity).lastRequestedPermission != null }

        // the alert's result, once the gate is current again, asks for both location permissions
        val request = shadowOf(activity).lastRequestedPermission
        assertArrayEquals(LocationPermissions.LOCATION_PERMISSIONS, request.requestedPermissions)
        // Both requested permissions are denied. The array length of 2 matches the two permissions
        // in the request.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(2) { PackageManager.PERMISSION_DENIED })
        runUntil { activity.current() is RootFragment }
        assertTrue(activity.current() is RootFragment)
        activity.tap("Карта АЗС")
        activity.tap("Список")
        // The inserted station's row reads 'АЗС № 9 Партнёр' even though location was denied.
        assertTrue("АЗС № 9 Партнёр" in activity.nodes().flatMap { it.texts })
    }
}
