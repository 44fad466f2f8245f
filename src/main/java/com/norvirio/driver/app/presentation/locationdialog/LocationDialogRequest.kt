/*
 * Checks whether the device's location settings satisfy the app's location request and routes the
 * outcome to callbacks supplied by the caller. initLocationProvider stores the success and error
 * callbacks, then asks the settings client. A successful check calls the success callback
 * directly. A failure goes to LocationSettingsFailureListener, which may show a resolution dialog
 * through activityResultLauncher. LocationResultCallback later runs the stored callbacks when that
 * dialog returns.
 */
package com.norvirio.driver.app.presentation.locationdialog

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.norvirio.driver.core.location.DeliverLocationManager
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.tasks.Task

class LocationDialogRequest(val fragment: Fragment) {
    /**
     * Must be assigned before a settings check fails, because the failure listener launches the
     * resolution dialog through it.
     */
    lateinit var activityResultLauncher: ActivityResultLauncher<IntentSenderRequest>
    lateinit var successBlock: () -> Unit
    lateinit var errorBlock: () -> Unit

    fun initLocationProvider(
        activity: FragmentActivity,
        success: () -> Unit,
        error: () -> Unit
    ) {
        val builder = LocationSettingsRequest.Builder()
        successBlock = success
        errorBlock = error

        val locationRequest: LocationRequest = DeliverLocationManager.locationRequest
        builder.addLocationRequest(locationRequest)

        val client: SettingsClient = settingsClient(activity)
        val task: Task<LocationSettingsResponse> = client.checkLocationSettings(builder.build())

        task.addOnSuccessListener {
            success.invoke()
        }
        task.addOnFailureListener(LocationSettingsFailureListener(this, error))
    }

    companion object {
        /** Play services' settings client; a host without Play services (Robolectric) hands in its own before the check runs. */
        var settingsClient: (FragmentActivity) -> SettingsClient = { LocationServices.getSettingsClient(it) }
    }
}
