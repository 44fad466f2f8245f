/*
 * Turns the result of the location settings dialog into the request's stored callbacks: OK runs
 * successBlock, cancelled runs errorBlock, and any other result code runs neither.
 * initLocationProvider must have set those blocks first.
 */
package com.norvirio.driver.app.presentation.locationdialog

import android.app.Activity

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

class LocationResultCallback(
    private val dialogRequest: LocationDialogRequest
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        when (result.resultCode) {
            Activity.RESULT_OK -> {
                dialogRequest.successBlock.invoke()
            }
            Activity.RESULT_CANCELED -> {
                dialogRequest.errorBlock.invoke()
            }
            else -> {
                // do nothing
            }
        }
    }
}
