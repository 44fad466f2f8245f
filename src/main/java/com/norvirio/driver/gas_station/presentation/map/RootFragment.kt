/*
 * Hosts the gas-station screens: the fragment prepares the maps SDK and renders MainScreen into
 * its ComposeView under AppTheme. MainScreen takes two view models from Koin and derives
 * isMapAlone. That flag sets the top-bar caption and the highlighted drawer entry, whether NavView
 * appears, and whether the body is a NavHost with Card and Map routes or the map screen alone.
 * Every outward navigation request goes through the fragment's NavigationToggleListener.
 */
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
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.norvirio.driver.app.presentation.commonViewModel.FuelCardViewModel
import com.norvirio.driver.app.presentation.compose_ui.DrawerItem
import com.norvirio.driver.app.presentation.compose_ui.commonNavBar
import com.norvirio.driver.app.presentation.compose_ui.drawer
import com.norvirio.driver.base.utils.Modules
import com.norvirio.driver.gas_station.presentation.buildMenuForGasStation
import com.norvirio.driver.gas_station.presentation.map.ui.FuelCardView
import com.norvirio.driver.gas_station.presentation.map.ui.NavView
import kotlinx.coroutines.CoroutineScope
import org.koin.compose.koinInject
import androidx.compose.ui.Modifier

class RootFragment : BaseFragment(R.layout.root_layout) {
    /**
     * One instance per fragment, passed into every composition, so the drawer items and the card
     * click share its pop-or-navigate rule.
     */
    val navigationListener = NavigationToggleListener(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate, ahead of onViewCreated where the map content is composed, so the
        // legacy renderer is chosen before any map is built; null means no callback.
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
            // Runs 200 ms after onViewCreated; the job lives in the fragment's lifecycleScope, so
            // it is cancelled if the fragment is destroyed within that time.
            delay(200)
            hideKeyboard()
        }

        // root_layout must hold a ComposeView with the id root_view, or this call fails.
        view.findViewById<ComposeView>(R.id.root_view).setContent {
            AppTheme {
                MainScreen(navigationListener)
            }
        }
    }
}

/**
 * navListener carries navigation out to the fragment; navController defaults to one remembered
 * here and drives only the inner NavHost and NavView.
 */
@Composable
fun MainScreen(
    navListener: (NavDirections) -> Unit,
    navController: NavHostController = rememberNavController(),
) {
    // Both view models are read directly during composition, so isMapAlone is recomputed on each
    // recomposition.
    val fuelCardViewModel =
        koinInject<FuelCardViewModel>()
    val gasStationViewModel =
        koinInject<GasStationViewModel>()
    // Without a session the screen is the map alone, as in the empty state: map title, no tabs.
    val isMapAlone = fuelCardViewModel.currentState is FuelCardViewModel.FuelCardState.EmptyState ||
        gasStationViewModel.session.getToken() == null
    // Starts empty, so the drawer has no items until the effect below first fills it.
    val stationList: MutableState<List<DrawerItem>> =
        remember { mutableStateOf(listOf()) }
    // Keyed only on the card state, and isMapAlone is captured when the effect starts, so a token
    // change with the same card state does not rebuild the menu. filterNotNull drops null entries
    // from buildMenuForGasStation.
    LaunchedEffect(
        key1 = fuelCardViewModel.currentState,
        block = {
            stationList.value =
                buildMenuForGasStation(
                    navListener,
                    gasStationViewModel, isMapAlone,
                ).filterNotNull()
        },
    )
    // Shared by the menu button, the drawer's onClose and the gesture flag below.
    val scaffoldState: ScaffoldState = rememberScaffoldState()
    val scope: CoroutineScope = rememberCoroutineScope()
    // Unit keys make this effect and the next one run once when MainScreen enters composition, not
    // on every recomposition.
    LaunchedEffect(key1 = Unit) {
        gasStationViewModel.getUserLocation()
    }
    LaunchedEffect(
        key1 = Unit,
        block = {
            fuelCardViewModel.dispatch(FuelCardViewModel.FuelCardAction.ShowLoadingAction)
        },
    )
    Scaffold(
        modifier = Modifier,
        scaffoldState = scaffoldState,
        topBar =
            commonNavBar(
                caption =
                    if (isMapAlone) {
                        // The map alone shows the map title; any other state shows the card title.
                        Modules.FuelMap.displayedName
                    } else {
                        Modules.FuelCard.displayedName
                    },
                onMenuClickListener = {
                    scope.launch {
                        // open suspends while the drawer animates, so it is launched in the
                        // composition's scope; close below works the same way.
                        scaffoldState.drawerState.open()
                    }
                },
            ) {
            },
        drawerContent =
            drawer(
                topMenu = stationList.value,
                currentElement =
                    if (isMapAlone) {
                        // Follows the same rule as the title, so the highlighted
                        // drawer item matches the screen.
                        Modules.FuelMap
                    } else {
                        Modules.FuelCard
                    },
                onClose = {
                    scope.launch {
                        scaffoldState.drawerState.close()
                    }
                },
            ),
        // Swiping is only allowed to close an already open drawer
        drawerGesturesEnabled = scaffoldState.drawerState.isOpen,
        drawerBackgroundColor = MaterialTheme.colors.primary,
        bottomBar =
            {
                if (!isMapAlone) {
                    // The bottom bar is omitted for the map alone, where no tabs are available.
                    NavView(navHostController = navController)
                }
            },
        content = { contentPadding: PaddingValues ->
            if (!isMapAlone) {
                // The NavHost shares navController with NavView and opens on Card. The card's
                // click sends the global fuel-card action through navListener, not through this
                // inner controller.
                NavHost(
                    navController,
                    startDestination = "Card",
                    builder = {
                        composable(
                            route = "Card",
                            content = {
                                FuelCardView(
                                    paddings = contentPadding,
                                    state =
                                        fuelCardViewModel.currentState,
                                    onClick = {
                                        navListener(
                                            ActionOnlyNavDirections(
                                                R.id.action_global_fuelcardgraph,
                                            ),
                                        )
                                    },
                                    onReloadClick = {
                                        fuelCardViewModel.dispatch(FuelCardViewModel.FuelCardAction.HideLoadingAction)
                                    },
                                )
                            },
                        )
                        composable(
                            route = "Map",
                            content = {
                                BaseMapScreen(paddingValues = contentPadding)
                            },
                        )
                    },
                )
            } else {
                // In this branch no NavHost uses navController; the map takes the scaffold padding
                // directly.
                BaseMapScreen(paddingValues = contentPadding)
            }
        },
    )
}
