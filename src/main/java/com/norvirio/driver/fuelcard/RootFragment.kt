/*
 * Shows the QR screen in a bottom sheet dialog whose window gets the colorPrimaryTransparent
 * background. Its view is a ComposeView that hosts MainScreen and logs one analytics event, and a
 * dismiss request from the screen closes this fragment.
 */
package com.norvirio.driver.fuelcard

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import analytics.AnalyticsLogger
import com.norvirio.driver.core.services.AnalyticEvent
import com.norvirio.driver.fuelcard.qr.presenation.MainScreen
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ru.deliver.driver.R

class RootFragment : BottomSheetDialogFragment() {


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // If the window is null, no background is set.
        dialog.window?.setBackgroundDrawableResource(R.color.colorPrimaryTransparent)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                // Logged once when the QR screen enters composition
                LaunchedEffect(Unit) {
                    AnalyticsLogger.logEvent(AnalyticEvent.GENERATE_QR, null)
                }
                // Because remember is keyed on the fragment, one dismiss lambda survives
                // recompositions, so MainScreen gets a stable callback.
                MainScreen(onDismiss = remember(this@RootFragment) { { this@RootFragment.dismiss() } })
            }
        }
    }
}
