/*
 * On view creation the screen checks the location permissions and, depending on the result, starts
 * the location provider, requests the permissions, or leaves for the root screen. When every
 * permission is already granted, LocationDialogRequest is initialised straight away. When some are
 * missing and the rationale branch applies, an alert is shown through the view model, and the
 * permission request is launched only after the alert reports a result and this fragment is the
 * current destination again. The permission launcher's callback then either starts the provider or
 * navigates to root.
 */
package com.norvirio.driver.gas_station.presentation.permission

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.lifecycleScope
import com.norvirio.driver.app.presentation.locationdialog.LocationDialogRequest
import com.norvirio.driver.app.presentation.locationdialog.LocationResultCallback
import com.norvirio.driver.base.extension.clearDialogResult
import com.norvirio.driver.base.extension.dismissDialog
import com.norvirio.driver.base.extension.hideKeyboard
import com.norvirio.driver.base.extension.isCurrentDestination
import com.norvirio.driver.base.presentation.fragment.BaseFragment
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import ru.deliver.driver.gas_station.R
import com.norvirio.driver.gas_station.presentation.permission.LocationPermissions.LOCATION_PERMISSIONS

class GasPermissionFragment : BaseFragment(R.layout.fragment_permission) {

    private val viewModel: GasPermissionViewModel = get()
    /**
     * Both launchers are registered during property initialisation, as the Activity Result API
     * requires registration before the fragment is started; LocationResultCallback is given the
     * dialog so that intent-sender results reach it.
     */
    private val locationDialog: LocationDialogRequest = LocationDialogRequest(this).also { dialog ->
        dialog.activityResultLauncher = registerForActivityResult(
            ActivityResultContracts.StartIntentSenderForResult(),
            LocationResultCallback(dialog),
        )
    }

    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions: Map<String, Boolean> ->
            if (permissions.all { it.value }) {
                // Both lambdas passed here navigate to root, so whichever outcome
                // initLocationProvider reports, the screen ends on the root destination.
                locationDialog.initLocationProvider(
                    requireActivity(),
                    { viewModel.navigateToRoot() },
                ) {
                    viewModel.navigateToRoot()
                }
            } else {
                // Все или некоторые разрешения не были предоставлены
                permissions.forEach { (permission, isGranted) ->
                    if (isGranted) {
                        // Разрешение предоставлено
                    } else {
                        // Разрешение отклонено
                    }
                }
                // A full or partial denial leads to root without asking again.
                viewModel.navigateToRoot()
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        hideKeyboard()

        // Проверьте, что все разрешения предоставлены
        if (!LOCATION_PERMISSIONS.all { permission -> ContextCompat.checkSelfPermission(requireContext(), permission) == PackageManager.PERMISSION_GRANTED }) {
            // Пояснение показывается, если хотя бы для одного разрешения система не требует обоснования
            val shouldShowRationale = !LOCATION_PERMISSIONS.all { permission -> shouldShowRequestPermissionRationale(permission) }

            // With two permissions where one returns false for
            // shouldShowRequestPermissionRationale, this is true and the alert is shown; only when
            // every permission returns true does the else branch navigate to root.
            if (shouldShowRationale) {
                // Отображайте пояснительный текст, после его закрытия запросите разрешения
                val text = getString(R.string.recommendGeoLocation)
                val onClose = { permissionLauncher.launch(LOCATION_PERMISSIONS) }
                // Clearing comes before setFragmentResultListener, because a result already stored
                // under the same key is delivered as soon as a listener is registered.
                dismissDialog()
                clearDialogResult()
                // The coroutine runs in the fragment's lifecycleScope, so the 50 ms polling has no
                // timeout and ends only when the fragment becomes current again or is destroyed.
                setFragmentResultListener("alertDialog") { _: String, _: Bundle ->
                    lifecycleScope.launch {
                        // Ждём, пока экран снова станет текущим
                        while (!isCurrentDestination()) {
                            delay(50L)
                        }
                        onClose.invoke()
                    }
                }
                viewModel.showAlert(text, needConfirm = false)
            } else {
                // Иначе перейдите на корневой экран
                viewModel.navigateToRoot()
            }
        } else {
            // Все разрешения предоставлены
            locationDialog.initLocationProvider(
                requireActivity(),
                { viewModel.navigateToRoot() },
            ) {
                viewModel.navigateToRoot()
            }
        }
    }


}
