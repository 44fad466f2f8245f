/*
 * Walks the driver through the runtime permissions the app needs, then starts location and data
 * loading. The flow begins in onViewCreated, which checks fine location, coarse location and image
 * reading, and either asks for them through multiplePermissionsLauncher or sends the driver to the
 * system settings. Once those are granted, checkBackgroundLocation either asks for background
 * location through checkSpecialPermission and backgroundPermissionLauncher, or goes straight to
 * the location provider. Each step waits for the driver to close an alert shown by the view model
 * before it goes on. Every refusal ends in showFinalDialog, which opens the app settings and
 * closes the activity.
 */
package com.norvirio.driver.driver.presentation.permission

import analytics.AnalyticsLogger
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.clearFragmentResult
import androidx.fragment.app.clearFragmentResultListener
import androidx.fragment.app.setFragmentResultListener
import androidx.core.app.ActivityCompat
import androidx.lifecycle.lifecycleScope
import com.norvirio.driver.app.presentation.locationdialog.LocationDialogRequest
import com.norvirio.driver.app.presentation.locationdialog.LocationResultCallback
import com.norvirio.driver.base.extension.hideKeyboard
import com.norvirio.driver.base.extension.isCurrentDestination
import com.norvirio.driver.base.extension.requestNotificationPermission
import com.norvirio.driver.base.utils.Permissions
import com.norvirio.driver.core.services.AnalyticEvent
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import permissions.PermissionChecker
import ru.deliver.driver.R
import com.norvirio.driver.base.presentation.fragment.BaseFragment

class PermissionFragment :
    BaseFragment(ru.deliver.driver.driver.R.layout.fragment_permission) {

    private val viewModel: PermissionViewModel by viewModel()

    /**
     * Used only to ask for the notification permission once location is set up, so its result is
     * ignored.
     */
    private val singlePermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { _->
        //no op
    }

    /**
     * On grant, runs the same location provider setup as checkBackgroundLocation; on denial, goes
     * to the settings dialog.
     */
    private val backgroundPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
        if (isGranted) {
            locationCheckDialog.initLocationProvider(requireActivity(), success = {
                requestNotificationPermission(singlePermissionLauncher)
                viewModel.loadData()
            }, error = {
                showAlertDialog(getString(R.string.requireGeoLocation)) {
                    requireActivity().finish()
                }
            })
        } else {
            showFinalDialog()
        }
    }

    /**
     * From Q on, onGranted runs only when background location is still missing, so the location
     * provider is not set up in that case.
     */
    private fun checkBackgroundLocation(onGranted:()->Unit){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val hasBackgroundLocation = PermissionChecker
                .hasPermission(
                    requireContext(),
                    android.Manifest.permission.ACCESS_BACKGROUND_LOCATION
                )


            if (!hasBackgroundLocation) {
                onGranted()
                return
            }
        }

        // Reached below Q, or when background location is already held: success asks for
        // notifications and loads data, and failure shows an alert that finishes the activity.
        locationCheckDialog.initLocationProvider(requireActivity(), success = {
            requestNotificationPermission(singlePermissionLauncher)
            viewModel.loadData()
        }, error = {
            showAlertDialog(getString(R.string.requireGeoLocation)) {
                requireActivity().finish()
            }
        })
    }
    private val locationCheckDialog = LocationDialogRequest(this).apply {
        // the location settings resolution result is delivered back to the request
        activityResultLauncher = this@PermissionFragment.registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult(), LocationResultCallback(this))
    }

    private val multiplePermissionsLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        val isAllGranted = permissions.values.all { it }

        if (isAllGranted) {
            checkBackgroundLocation {
                checkSpecialPermission()
            }
        } else {
            showFinalDialog()
        }
    }

    private fun checkSpecialPermission() {
        // Unregisters the launcher before the background request, so its callback gets no further
        // results.
        multiplePermissionsLauncher.unregister()
        showAlertDialog(getString(R.string.permisson_special)) {
            backgroundPermissionLauncher.launch(android.Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        }
    }

    private fun showFinalDialog() {
        showAlertDialog(getString(R.string.permission_final)) {
            // The package URI makes settings open this app's own details page.
            val settingsIntent = Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                data = Uri.fromParts("package", requireActivity().packageName, null)
            }
            startActivity(settingsIntent)
            requireActivity().finish()
        }
    }

    private fun showAlertDialog(
        message: String,
        onClose: () -> Unit,
    ) {
        // Clears any old listener and stored result for the key first, because a stored result
        // would fire the new listener at once and run onClose without the driver closing this
        // alert.
        clearFragmentResultListener("alertDialog")
        clearFragmentResult("alertDialog")
        setFragmentResultListener("alertDialog") { _: String, _: Bundle ->
            lifecycleScope.launch {
                // Checks every 50 ms until isCurrentDestination reports true, so onClose runs only
                // once this fragment is current again.
                while (!isCurrentDestination()) delay(50)
                onClose()

            }

        }
        viewModel.showAlert(message, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Logs ORDER_SCREEN for this permission screen.
        AnalyticsLogger.logEvent(AnalyticEvent.ORDER_SCREEN, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        hideKeyboard()
        val permissions = arrayOf(
            android.Manifest.permission.ACCESS_FINE_LOCATION,
            android.Manifest.permission.ACCESS_COARSE_LOCATION,
            Permissions.readImagesPermission
        )
        // True only if all three permissions are already granted.
        val allGranted = permissions.all {
            ActivityCompat.checkSelfPermission(requireContext(), it) == PackageManager.PERMISSION_GRANTED
        }

        if (allGranted) {
            checkBackgroundLocation {
                checkSpecialPermission()
            }
        } else {
            // check if first time or permanently denied
            val permissionsToCheck = arrayOf(
                android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION,
                Permissions.readImagesPermission
            )
            // shouldShowRequestPermissionRationale is false both before the first request and
            // after a permanent denial. On first launch every entry is false, so the explanation
            // and request follow. After an ordinary denial of all three, every entry is true, and
            // the driver is sent to settings instead.
            val shouldShowExplanation = permissionsToCheck.any {
                !shouldShowRequestPermissionRationale(it)
            }

            if (shouldShowExplanation) {
                showAlertDialog(getString(R.string.permission_main_text)) {
                    multiplePermissionsLauncher.launch(
                        arrayOf(
                            android.Manifest.permission.ACCESS_FINE_LOCATION,
                            android.Manifest.permission.ACCESS_COARSE_LOCATION,
                            Permissions.readImagesPermission
                        )
                    )
                }
            } else {
                showFinalDialog()
            }
        }
    }
}
