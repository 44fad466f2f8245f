package com.norvirio.driver.gas_station.presentation.map

import android.os.Bundle
import android.view.View
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.lifecycleScope
import com.norvirio.driver.app.presentation.compose_ui.AppTheme
import com.norvirio.driver.base.extension.hideKeyboard
import com.google.android.gms.maps.MapsInitializer
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.deliver.driver.gas_station.R
import com.norvirio.driver.base.presentation.fragment.BaseFragment

class RootFragment : BaseFragment(R.layout.root_layout) {
    /**
     * Created with the fragment; the nav controller is looked up only when invoked, after the view
     * exists.
     */
    val navigationListener = NavigationToggleListener(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate so the renderer is chosen before any MapView is built; the null
        // callback ignores the result.
        MapsInitializer.initialize(
            requireContext(),
            MapsInitializer.Renderer.LEGACY,
            null
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Hide the keyboard shortly after the view appears.
        lifecycleScope.launch {
            // lifecycleScope cancels this on destroy, so the keyboard call never runs after that.
            delay(200)
            hideKeyboard()
        }

        view.findViewById<ComposeView>(R.id.root_view).setContent {
            AppTheme {
                RootScreen(navigationListener)
            }
        }
    }
}
