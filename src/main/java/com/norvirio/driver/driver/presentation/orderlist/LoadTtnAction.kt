/*
 * Handles the request to load a TTN for an order. It logs an analytics event, stores the order id
 * in the view model, and then opens the image picker if camera permission is already granted, or
 * asks for that permission first. All of this runs in a coroutine tied to the fragment's
 * lifecycle, so the coroutine is cancelled if that lifecycle is destroyed.
 */
package com.norvirio.driver.driver.presentation.orderlist

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.norvirio.driver.core.services.AnalyticEvent
import com.norvirio.driver.driver.domain.model.OrderPresentation
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.launch
import analytics.AnalyticsLogger

class LoadTtnAction(private val fragment : OrderListFragment) : (OrderPresentation) -> Unit {

    override fun invoke(order: OrderPresentation) {
        fragment.lifecycleScope.launch {
            AnalyticsLogger.log(AnalyticEvent.LOAD_TTN_ACTION, null)
            // The id is stored before any branch, so it is set on every path, including the paths
            // that only request permission and stop.
            fragment.viewModel.data = order.id
            if (ContextCompat.checkSelfPermission(
                    fragment.requireContext(),
                    Manifest.permission.CAMERA
                ) == PackageManager.PERMISSION_DENIED
            ) {
                // If a rationale should be shown, a snackbar explains the need, and its action
                // relaunches the permission request; otherwise the launcher asks directly.
                if (fragment.shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                    val snackbar = Snackbar
                        .make(
                            fragment.binding.snackbarAnchor,
                            "Необходимо разрешение для камеры",
                            Snackbar.LENGTH_LONG
                        )
                    snackbar.setAction(
                        "ОК"
                    ) { fragment.requestPermissionLauncher.launch(Manifest.permission.CAMERA) }
                    // This branch is reached only after the same check returned true, so the
                    // snackbar is shown; the requestPermissions call with request code 100 runs
                    // only if the answer changes between the two calls.
                    if (fragment.shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) snackbar.show() else fragment.requestPermissions(
                        arrayOf(Manifest.permission.CAMERA),
                        100
                    )
                } else {
                    // No rationale is expected here, for example on a first request or after the
                    // user chose not to be asked again, so the launcher is started straight away.
                    fragment.requestPermissionLauncher.launch(Manifest.permission.CAMERA)
                }
            } else {
                // Permission is already granted, so image picking starts at once.
                fragment.launchImagePicker()
            }
        }
    }
}
