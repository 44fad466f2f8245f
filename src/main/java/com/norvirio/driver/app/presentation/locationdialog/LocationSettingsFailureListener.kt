package com.norvirio.driver.app.presentation.locationdialog

import android.content.IntentSender

import androidx.activity.result.IntentSenderRequest

import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.tasks.OnFailureListener

/**
 * Routes a failed location-settings check either to the system resolution dialog or to errorBlock.
 */
internal class LocationSettingsFailureListener(
    private val dialogRequest: LocationDialogRequest,
    private val errorBlock: () -> Unit
) : OnFailureListener {
    override fun onFailure(exception: Exception) {
        if (exception is ResolvableApiException) {
            // Location settings are not satisfied, but this can be fixed
            // by showing the user a dialog.
            try {
                // Show the dialog through the launcher; its callback receives the result.
                exception.resolution.intentSender.also {
                    // This needs dialogRequest.activityResultLauncher to be set already, or the
                    // lateinit access throws.
                    dialogRequest.activityResultLauncher.launch(IntentSenderRequest.Builder(it).build())
                }
            } catch (sendEx: IntentSender.SendIntentException) {
                errorBlock.invoke()
            }
        } else {
            errorBlock.invoke()
        }
    }
}
