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

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GasPermissionFragmentTest : GasHostTest() {

    @Test
    fun withoutLocationTheRationaleThenTheRequestLeadToTheStationsEvenWhenDenied() {
        val activity = startAsDriver(grantLocation = false)
        // the gas graph starts at the gate, which explains why location is wanted
        val dialog = (activity.current() as AlertFragment).requireDialog()
        assertTrue(dialog.findViewById<TextView>(R.id.tv_hint_start).text.contains("геолокац", ignoreCase = true))
        dialog.findViewById<TextView>(R.id.bt_ok).performClick()
        runFor(1.0)

        // the alert's result, once the gate is current again, asks for both location permissions
        val request = shadowOf(activity).lastRequestedPermission
        assertArrayEquals(LocationPermissions.LOCATION_PERMISSIONS, request.requestedPermissions)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(2) { PackageManager.PERMISSION_DENIED })
        runFor(1.0)
        assertTrue(activity.current() is RootFragment)
    }
}
