/*
 * Starts a stored driver session with every permission granted but system location off, so the
 * permission screen runs the location settings check. That check resolves through an intent-sender
 * request launched for a result. The test answers the request with RESULT_OK and expects the app
 * to move from the permission screen to the order list.
 */
package com.norvirio.driver.app.presentation.locationdialog

import android.Manifest
import android.app.Activity
import android.app.Application
import android.location.LocationManager
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import com.norvirio.driver.app.AppTest
import com.norvirio.driver.app.domain.Token
import com.norvirio.driver.base.utils.Permissions
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.deliver.driver.R
import storage.TokenStorage
import stub.backend.CoreApi

/** The driver's permission screen with every permission granted runs the location settings check. */
@RunWith(RobolectricTestRunner::class)
class LocationDialogRequestTest : AppTest() {

    @Test
    fun locationOffOpensTheSystemDialogWhoseOkLetsTheDriverOnToTheOrders() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Every permission the screen asks for is granted up front, so only the location settings
        // check is left to hold the driver there.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Permissions.readImagesPermission, Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(false)
        // A driver without a fuel card is routed towards orders rather than the gas map, and that
        // path passes through the permission screen.
        CoreApi.accounts.getValue("driver-token").fuelDriver = false
        val activity = launch {
            GlobalContext.get().get<TokenStorage>().run { acceptPolicy(); saveDriverToken(Token("driver-token", "r")); saveRoles(setOf("driver")) }
        }.get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        // The wait ends once the activity has launched an intent sender for a result, which is the
        // resolution the check produced.
        runUntil { shadowOf(activity).lastIntentSenderRequest != null }
        assertEquals(R.id.permissionFragment, host.navController.currentDestination?.id)

        // the check's resolution (the system's location dialog) was launched for a result
        val resolution = shadowOf(activity).lastIntentSenderRequest!!
        // The request code comes from the recorded request, so the result reaches the handler that
        // launched it.
        shadowOf(activity).callOnActivityResult(resolution.requestCode, Activity.RESULT_OK, null)
        runUntil { host.navController.currentDestination?.id == R.id.orderListFragment }
        assertEquals(R.id.orderListFragment, host.navController.currentDestination?.id)
    }
}
