/*
 * Renders three dropdowns whose shown values come from the editor view model's state. Each
 * dropdown's option list lives in a local remembered set that is filled on an icon click and
 * emptied on a choice or a dismiss. Choosing an option dispatches a selection action, and the view
 * model then updates the ids that drive the shown value. The confirm button calls makeOrder or
 * updateOrder depending on the selected order's driver, and it is disabled while loading or before
 * data arrives.
 */
package com.norvirio.driver.carrier.presentation.main_ui.ui.order

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.norvirio.driver.app.presentation.compose_ui.BottomSheetCaption
import com.norvirio.driver.app.presentation.compose_ui.DropDown
import com.norvirio.driver.app.presentation.compose_ui.VSpace
import com.norvirio.driver.carrier.domain.model.DomainDriver
import com.norvirio.driver.carrier.domain.model.DomainVehicle
import com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels.EditorViewModel
import org.koin.compose.koinInject

/** The text a vehicle shows in its field: number, else brand, as its dropdown row. */
private fun DomainVehicle?.fieldText() = this?.let { number ?: brand?.title ?: "---" } ?: ""

/**
 * The order editor: the driver, tractor and semitrailer of the offer, picked from the carrier's
 * lists, then "Подтвердить" makes the offer (or updates it when the order already has a driver),
 * which sends the SMS code. [onClose] goes back, [onSecond] is unused.
 */
@Suppress("UNUSED_PARAMETER")
@Composable
fun OrderEditorView(onClose: () -> Unit, onSecond: () -> Unit) {
    // EditorViewModel is registered as a single, so this is the same model the order sheet's edit
    // handler writes to.
    val viewModel: EditorViewModel = koinInject()
    // collectAsState starts from viewModel.state, so the first frame shows the current state
    // before the flow emits.
    val state by viewModel.stateFlow.collectAsState(viewModel.state)
    // The list opened in each field; empty while it is closed.
    var drivers by remember { mutableStateOf(setOf<DomainDriver>()) }
    var cars by remember { mutableStateOf(setOf<DomainVehicle>()) }
    var trailers by remember { mutableStateOf(setOf<DomainVehicle>()) }
    // The system back press runs onClose, the same action as the caption's close button.
    BackHandler(onBack = onClose)
    Column {
        BottomSheetCaption(onClose)
        Box(Modifier.fillMaxWidth()) {
            Column(Modifier.padding(20.dp)) {
                // data is null until the lists load; until then every field shows an empty string
                // and the button stays disabled.
                val data = state.data
                // The text is the fullName of the driver whose id equals currentDriverId; a null
                // id or an id with no match shows an empty string. Emptying the set after dispatch
                // is what closes the list, since suggestions reads that set.
                DropDown(
                    value = data?.drivers?.drivers?.firstOrNull { it.id == state.currentDriverId }?.fullName ?: "",
                    onValueChange = {},
                    onIconClick = { drivers = data?.drivers?.drivers?.toSet() ?: emptySet() },
                    onOptionSelected = { it: DomainDriver ->
                        viewModel.dispatch(EditorViewModel.ViewAction.DriverSelected(it.id)); drivers = emptySet()
                    },
                    modifier = Modifier.fillMaxWidth(),
                    label = OrderEditorViewSingletons.driverLabel,
                    suggestions = drivers,
                    cleanable = false,
                    onDismiss = { drivers = emptySet() },
                )
                VSpace()
                // The car's text goes through fieldText. A matched car with a null number and a
                // brand title shows the title, one with neither shows "---", and no match shows
                // "".
                DropDown(
                    value = data?.cars?.cars?.firstOrNull { it.id == state.currentCarId }.fieldText(),
                    onValueChange = {},
                    onIconClick = { cars = data?.cars?.cars?.toSet() ?: emptySet() },
                    onOptionSelected = { it: DomainVehicle ->
                        viewModel.dispatch(EditorViewModel.ViewAction.CarSelected(it.id)); cars = emptySet()
                    },
                    modifier = Modifier.fillMaxWidth(),
                    label = OrderEditorViewSingletons.tractorLabel,
                    suggestions = cars,
                    cleanable = false,
                    onDismiss = { cars = emptySet() },
                )
                VSpace()
                DropDown(
                    value = data?.trailers?.trailers?.firstOrNull { it.id == state.currentTrailerId }.fieldText(),
                    onValueChange = {},
                    onIconClick = { trailers = data?.trailers?.trailers?.toSet() ?: emptySet() },
                    onOptionSelected = { it: DomainVehicle ->
                        viewModel.dispatch(EditorViewModel.ViewAction.TrailerSelected(it.id)); trailers = emptySet()
                    },
                    modifier = Modifier.fillMaxWidth(),
                    label = OrderEditorViewSingletons.semitrailerLabel,
                    suggestions = trailers,
                    cleanable = false,
                    onDismiss = { trailers = emptySet() },
                )
                // 24dp separates the button from the fields; the other VSpace calls use the
                // default gap.
                VSpace(24.dp)
                // Example: a selected order whose driver is null calls makeOrder, and one with a
                // driver calls updateOrder. A null selectedOrder also gives null here and calls
                // makeOrder.
                Button(
                    onClick = { if (state.selectedOrder?.driver == null) viewModel.makeOrder() else viewModel.updateOrder() },
                    modifier = Modifier.fillMaxWidth().heightIn(min = 52.dp),
                    enabled = !state.isLoading && data != null,
                    content = OrderEditorViewSingletons.confirmButtonLabel
                )
            }
            // It is drawn after the Column in the same Box, so the spinner appears centred over
            // the fields, which stay visible while the button is disabled.
            if (state.isLoading) CircularProgressIndicator(Modifier.align(Alignment.Center))
        }
    }
}
