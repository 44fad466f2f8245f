/*
 * Composes the gas station tab. BaseMapScreen gathers the view model state, the map view, the
 * sheet state and the cluster manager holder and hands them to BaseMapScreenSTFLContent, together
 * with the shouldShowMap switch. Map wraps the MapView. All of its effects share a mutex that
 * MapReadyLauncher receives together with the map ref; they push stations into the cluster manager
 * and move the camera. The filter checkboxes reach the view model through remembered click
 * objects, and the bottom sheet shows the selected station with a route button.
 */
package com.norvirio.driver.gas_station.presentation.map

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.maps.android.clustering.ClusterManager
import com.norvirio.driver.gas_station.domain.model.GasStation
import com.norvirio.driver.gas_station.domain.model.UserLocation
import com.norvirio.driver.gas_station.presentation.map.ui.CheckBoxGas
import com.norvirio.driver.gas_station.presentation.map.ui.DrawableProvider
import com.norvirio.driver.gas_station.presentation.map.ui.StationDetailForList
import com.norvirio.driver.gas_station.presentation.map.ui.StationDetailView
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.sync.Mutex
import org.koin.compose.koinInject

/** The stations tab: map or list with filters, and the sheet of the selected station. */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun BaseMapScreen(paddingValues: PaddingValues) {
    val context = LocalContext.current
    // The MapView is remembered, so the same view survives recomposition; Map attaches a lifecycle
    // observer to it.
    val mapView = remember { MapView(context) }
    val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
    val scope = rememberCoroutineScope()
    // Starts null. Map's item-update effect is keyed on its value, so stations are pushed again
    // once a manager is set.
    val clusterManager = remember { mutableStateOf<ClusterManager<GasStation>?>(null) }
    // Starts true and is shared as mutable state, so flipping it anywhere recomposes the screen.
    val shouldShowMap = remember { mutableStateOf(true) }
    val viewModel = koinInject<GasStationViewModel>()
    // Wrapped in a Lazy and remembered per view model, so the click objects below are built once
    // and keep that instance.
    val gasViewModel = remember(viewModel) { lazyOf(viewModel) }
    // BaseViewModel never posts its initial state, so the current one is the start value.
    val state = viewModel.stateFlow.collectAsState(viewModel.state)
    DrawableProvider {
        ModalBottomSheetLayout(
            sheetContent = { SheetContent(state, scope, sheetState) },
            modifier = Modifier.padding(paddingValues),
            sheetState = sheetState,
        ) {
            // The labels line up with the filters the clicks toggle: Gazprom with All, partners
            // with Nearby, QR with Open. StationFilterBuilder turns All and Nearby into the
            // criteria FilterBlock checks.
            BaseMapScreenSTFLContent(
                mapView = mapView,
                stations = state.value.gasStations,
                clusterManager = clusterManager,
                location = state.value.userLocation,
                selectedStation = state.value.selectedStation,
                sheetState = sheetState,
                onGazpromClick = remember(gasViewModel) { FilterAllClick(gasViewModel) },
                onPartnersClick = remember(gasViewModel) { FilterNearbyClick(gasViewModel) },
                onQrClick = remember(gasViewModel) { FilterOpenClick(gasViewModel) },
                shouldShowMap = shouldShowMap,
                scope = scope,
                gasViewModel = gasViewModel,
                state = state,
            )
        }
    }
}

/** Google map with clustered stations; the camera follows the user, then the selected station. */
@Composable
fun Map(
    mapView: MapView,
    modifier: Modifier,
    stations: List<GasStation>,
    clusterManager: MutableState<ClusterManager<GasStation>?>,
    userLocation: UserLocation?,
    selectedStation: GasStation?,
    onClick: (GasStation) -> Unit,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Locked until the map is ready: every effect below waits for it.
    val mutex = remember { Mutex(locked = true) }
    // Holds the GoogleMap once it is ready. It is a plain ref, so setting it causes no
    // recomposition.
    val map = remember { Ref.ObjectRef<GoogleMap?>() }
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on the lifecycle, so a different owner disposes this effect and runs it again with a
    // new observer for the same MapView.
    DisposableEffect(lifecycle, effect = LifecycleObserverEffect(lifecycle, MapLifecycleObserver(mapView)))
    // Keyed on the MapView. Its dispose runs when the view changes or Map leaves composition, and
    // it gets the cluster manager state.
    DisposableEffect(mapView, effect = ClusterManagerDisposeEffect(clusterManager))
    // update runs after the view is created and again when the state it reads changes.
    AndroidView(
        factory = MapViewFactory(mapView),
        modifier = modifier,
        update = MapReadyLauncher(scope, map, mutex),
    )
    // Keyed on the MapView, so map setup with the cluster manager and click handler runs once per
    // view.
    LaunchedEffect(mapView) { mapInitEffect(mutex, map, clusterManager, context, mapView, onClick) }
    // Restarts when the station list or the cluster manager changes, and a key change cancels the
    // running update first.
    LaunchedEffect(stations, clusterManager.value) { clusterItemsUpdate(mutex, clusterManager, stations) }
    LaunchedEffect(userLocation) { userLocationCamera(mutex, userLocation, map) }
    // Keys compare by equality, so selecting an equal station again does not move the camera
    // again.
    LaunchedEffect(selectedStation) { selectedStationCamera(mutex, selectedStation, map) }
}

/** The three checkboxes: own brand, partners, QR payment. */
@Composable
fun FilterBlock(
    state: GasStationViewModel.ViewState,
    modifier: Modifier,
    onGazpromClick: () -> Unit,
    onPartnersClick: () -> Unit,
    onQrClick: () -> Unit,
) {
    Row(
        modifier = modifier
            .background(Color.White, RoundedCornerShape(20.dp))
            .padding(horizontal = 16.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        // A box is ticked when the filter tree holds the criterion at any depth, so
        // Composite([Group([MainCriterion])]) ticks Gazprom only.
        CheckBoxGas("Газпром", state.filter.contains(StationFilter.MainCriterion), onGazpromClick)
        CheckBoxGas("Партнёры", state.filter.contains(StationFilter.ExtraCriterion), onPartnersClick)
        // The QR box checks Open, which the builder keeps outside the brand group.
        CheckBoxGas("QR", state.filter.contains(StationFilter.Open), onQrClick)
    }
}

/** The stations as a list under the header, with the same filters as the map. */
@Composable
fun GasStationList(
    modifier: Modifier,
    filterDisplacement: Dp,
    state: GasStationViewModel.ViewState,
    onGazpromClick: () -> Unit,
    onPartnersClick: () -> Unit,
    onQrClick: () -> Unit,
    onStationClick: (GasStation) -> Unit,
) {
    // filterDisplacement pushes both the filter bar and the list down by that amount.
    Column(modifier = modifier.fillMaxSize().background(Color.White).padding(top = filterDisplacement)) {
        FilterBlock(
            state,
            Modifier.padding(horizontal = 24.dp, vertical = 8.dp).fillMaxWidth(),
            onGazpromClick,
            onPartnersClick,
            onQrClick,
        )
        LazyColumn(modifier = Modifier.fillMaxSize()) {
            // Shows state.gasStations exactly as it comes, with no filtering or sorting here.
            items(state.gasStations) { station -> StationDetailForList(station, onStationClick) }
        }
    }
}

/** The sheet of the selected station, with the route to a navigator app. */
@Composable
fun BottomSheetContent(state: GasStationViewModel.ViewState, onClose: () -> Unit) {
    val context = LocalContext.current
    val station = state.selectedStation
    // With no selection the sheet still holds a 1 dp box, so it has something of non-zero height
    // to measure.
    if (station == null) {
        Box(Modifier.height(1.dp))
    } else {
        // The route click is remembered per station, so a new selection builds a new click for
        // that station.
        StationDetailView(station, onClose, remember(station) { BottomSheetRouteClick(context, station) })
    }
}
