/*
 * Shows the registration flow by putting Compose content into the layout's compose_root view once
 * the fragment's view exists. It renders MainRegistrationScreen inside AppTheme and logs a TRY_REG
 * analytics event with no extra data.
 */
package com.norvirio.driver.login.presentation.registration

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.fragment.findNavController
import com.norvirio.driver.app.presentation.compose_ui.AppTheme
import com.norvirio.driver.core.services.AnalyticEvent
import analytics.AnalyticsLogger
import com.norvirio.driver.base.presentation.fragment.BaseFragment
import androidx.compose.ui.platform.ComposeView
import ru.deliver.driver.login.R

internal class RegistrationFragment : BaseFragment(R.layout.fragment_registration) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<ComposeView>(R.id.compose_root).setContent {

            // Keyed on Unit, the effect runs when this content first enters composition, not on
            // recompositions, so the event is logged once for each created view.
            LaunchedEffect(Unit) {
                AnalyticsLogger.logEvent(AnalyticEvent.TRY_REG, null)
            }

            AppTheme {
                MainRegistrationScreen(
                    // Leaving the registration screen navigates up in the fragment's NavController
                    mainBackListener = {
                        findNavController().navigateUp()
                    }
                )
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
