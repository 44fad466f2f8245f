/*
 * Hosts the carrier's main Compose screen inside a fragment layout. When the view is created, it
 * asks for the notification permission, hides the keyboard shortly after, logs a module analytics
 * event and installs a themed MainBargainsScreen that navigates through NavToggleHandler.
 * LotsViewModel is resolved from Koin when the fragment is constructed. Its socket is stopped only
 * when the fragment itself is destroyed, so it survives view recreation.
 */
package com.norvirio.driver.carrier.presentation.main_ui

import analytics.AnalyticsLogger
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Typography
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import com.norvirio.driver.base.presentation.fragment.BaseFragment
import com.norvirio.driver.base.extension.hideKeyboard
import com.norvirio.driver.base.extension.requestNotificationPermission
import com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels.LotsViewModel
import com.norvirio.driver.core.services.AnalyticEvent
import com.google.android.material.composethemeadapter.MdcTheme
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import ru.deliver.driver.carrier.R

class RootFragment : BaseFragment(R.layout.carrier_root_layout) {

    /**
     * Registration happens in a field initializer, which runs before the fragment is created, as
     * the Activity Result API requires; BooleanResultListener discards the granted flag.
     */
    private val permissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission(),
            BooleanResultListener
        )
    val lotsViewModel: LotsViewModel = get()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs in the fragment's lifecycleScope rather than the view's, so it is cancelled
        // only when the fragment is destroyed. The keyboard is hidden 200 ms after the permission
        // request starts.
        lifecycleScope.launch {
            this@RootFragment.requestNotificationPermission(permissionLauncher)
            delay(200L)
            this@RootFragment.hideKeyboard()
        }
        AnalyticsLogger.logEvent(AnalyticEvent.LKP_MODULE, null)
        view.findViewById<ComposeView>(R.id.carrier_root_view).setContent {
            MdcTheme {
                val interFontFamily = FontFamily(
                    Font(ru.deliver.driver.R.font.mulish_light, FontWeight.Light),
                    Font(ru.deliver.driver.R.font.mulish_regular, FontWeight.Normal),
                    Font(ru.deliver.driver.R.font.mulish_medium, FontWeight.Medium),
                    Font(ru.deliver.driver.R.font.mulish_bold, FontWeight.Bold),
                )

                // Styles not set here, such as body2 or caption, keep their Material defaults but
                // use defaultFontFamily.
                val customTypography = Typography(
                    defaultFontFamily = interFontFamily,
                    h1 = TextStyle(
                        fontSize = 24.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = interFontFamily
                    ),
                    h2 = TextStyle(
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = interFontFamily
                    ),
                    h3 = TextStyle(
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = interFontFamily
                    ),
                    body1 = TextStyle(
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = interFontFamily
                    ),
                    button = TextStyle(
                        fontSize = 17.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = interFontFamily
                    )
                )


                MaterialTheme(
                    typography = customTypography,
                    shapes = MaterialTheme.shapes.copy(small = RoundedCornerShape(4))
                ) {
                    // navToggleHandler is declared further down, but it is initialized during
                    // construction, so it is already set when onViewCreated runs.
                    MainBargainsScreen(navToggleHandler)
                }
            }
        }
    }


    override fun onDestroy() {
        lotsViewModel.stopWs()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private object BooleanResultListener : ActivityResultCallback<Boolean> {
        // The permission result is ignored
        override fun onActivityResult(result: Boolean) {
        }
    }

    val navToggleHandler = NavToggleHandler(this)

    /**
     * Implements Function1 so it can be passed wherever a (NavDirections) -> Unit is expected;
     * findNavController requires the fragment to be inside a NavHost.
     */
    class NavToggleHandler(private val fragment: RootFragment) : Function1<NavDirections, Unit> {
        override fun invoke(direction: NavDirections) {
            val navController = fragment.findNavController()
            val currentDestination = navController.currentBackStackEntry?.destination

            // Resolves the action from the current destination (including the graph's actions),
            // falling back to the raw action id. Example: on screen X, an action leading to Y
            // gives targetId Y, so it navigates. Tapping again while on Y, where the same action
            // still resolves to Y, pops back instead.
            val targetId = currentDestination?.getAction(direction.actionId)?.destinationId ?: direction.actionId
            // With no current back stack entry, this compares null against an id, which is false,
            // so it navigates.
            if (currentDestination?.id == targetId) {
                navController.popBackStack()
            } else {
                navController.navigate(direction)
            }
        }
    }
}
