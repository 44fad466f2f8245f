/*
 * Builds the gas-station screen as one full-size box that stacks a map, a filter bar, a station
 * list, a header strip, a map/list toggle and a loading spinner. The shouldShowMap flag picks
 * which of map and list is visible. Picking a station on the map or in the list stores it in the
 * view model and opens the modal bottom sheet from the given scope. Picking from the list also
 * switches the screen to the map first.
 */
package com.norvirio.driver.gas_station.presentation.map

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.norvirio.driver.gas_station.presentation.map.ui.UpperButton
import com.google.android.gms.maps.MapView

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import com.norvirio.driver.gas_station.domain.model.GasStation
import com.norvirio.driver.gas_station.domain.model.UserLocation

/**
 * gasViewModel is Lazy and is read only inside the click lambdas, so the view model is resolved on
 * the first station pick rather than on composition.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun BaseMapScreenSTFLContent(
    mapView: MapView,
    stations: List<GasStation>,
    clusterManager: MutableState<com.google.maps.android.clustering.ClusterManager<GasStation>?>,
    location: UserLocation?,
    selectedStation: GasStation?,
    sheetState: ModalBottomSheetState,
    onGazpromClick: () -> Unit,
    onPartnersClick: () -> Unit,
    onQrClick: () -> Unit,
    shouldShowMap: MutableState<Boolean>,
    scope: CoroutineScope,
    gasViewModel: Lazy<GasStationViewModel>,
    state: State<GasStationViewModel.ViewState>,
) {
    // Box draws its children in order, so the Spacer and Row added later sit on top of the map and
    // list, and the spinner sits above everything.
    Box(modifier = Modifier.fillMaxSize()) {
        // The inactive view is shrunk to zero size instead of being removed
        val mapModifier = if (!shouldShowMap.value) {
            Modifier.align(Alignment.TopStart).width(0.dp).height(0.dp)
        } else {
            Modifier.align(Alignment.TopCenter)
        }
        // The trailing lambda is the map's station-click handler. sheetState.show() suspends while
        // the sheet animates, so it has to run inside scope.launch.
        Map(
            mapView,
            mapModifier.padding(top = 12.dp),
            stations,
            clusterManager,
            location,
            selectedStation,
        ) { station: GasStation ->
            gasViewModel.value.setStation(station)
            scope.launch { sheetState.show() }
        }
        // The filter block is composed only in map mode with the sheet hidden, so it disappears
        // whenever the sheet is open or the list is active.
        if (sheetState.currentValue == ModalBottomSheetValue.Hidden && shouldShowMap.value) {
            FilterBlock(
                state.value,
                Modifier.align(Alignment.TopCenter)
                    .padding(start = 24.dp, top = 86.dp, end = 24.dp)
                    .fillMaxWidth()
                    .shadow(elevation = 2.dp, shape = RoundedCornerShape(20.dp)),
                onGazpromClick,
                onPartnersClick,
                onQrClick,
            )
        }
        // This mirrors mapModifier with the condition flipped: the list collapses to zero size
        // while the map is shown.
        val listModifier = if (shouldShowMap.value) {
            Modifier.align(Alignment.TopStart).width(0.dp).height(0.dp)
        } else {
            Modifier.align(Alignment.TopCenter)
        }
        GasStationList(
            listModifier,
            70.dp,
            state.value,
            onGazpromClick,
            onPartnersClick,
            onQrClick,
        ) { station: GasStation ->
            gasViewModel.value.setStation(station)
            // The flag is set before the sheet opens, so the sheet for the chosen station appears
            // over the map rather than over the list.
            shouldShowMap.value = true
            scope.launch { sheetState.show() }
        }
        // A 32dp primary-coloured strip with rounded bottom corners forms the header behind the
        // top of the 73dp toggle row.
        Spacer(
            modifier = Modifier.fillMaxWidth()
                .height(32.dp)
                .background(
                    MaterialTheme.colors.primary,
                    RoundedCornerShape(topStart = 0.dp, topEnd = 0.dp, bottomEnd = 32.dp, bottomStart = 32.dp)
                )
        )
        Row(
            modifier = Modifier.height(73.dp)
                .fillMaxWidth()
                .padding(horizontal = 24.dp, vertical = 8.dp)
                .shadow(elevation = 4.dp, shape = RoundedCornerShape(53.dp))
                .background(Color.White, RoundedCornerShape(32.dp))
                .padding(6.dp)
        ) {
            // The first button takes half the row width, and the second button's fillMaxWidth
            // takes what is left, so the two end up equal.
            UpperButton(
                modifier = Modifier.fillMaxWidth(0.5f),
                text = "На карте",
                onclick = { shouldShowMap.value = true },
                selected = shouldShowMap.value,
            )
            UpperButton(
                modifier = Modifier.fillMaxWidth(),
                text = "Список",
                onclick = { shouldShowMap.value = false },
                selected = !shouldShowMap.value,
            )
        }
        if (state.value.isLoading) {
            CircularProgressIndicator(
                modifier = Modifier.align(Alignment.Center),
                color = MaterialTheme.colors.onPrimary,
            )
        }
    }
}
