/*
 * A Compose form that lets the user narrow the orders list by number, loading city, unloading
 * city, driver, trailer type and status. Each text field starts from the filters currently held in
 * OrdersViewModel, read through the named helper, and each field's suggestions are built on demand
 * from viewModel.orders. The search button passes all six strings to applyOrderFilter, which turns
 * the non-empty ones into ShipmentFilter entries, stores the result in the view model and switches
 * the sheet to the loads screen. The reset button blanks the fields first, and back navigation
 * switches to the available lots screen without applying anything.
 */
package com.norvirio.driver.carrier.presentation.main_ui.ui.order

import analytics.AnalyticsLogger
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.norvirio.driver.app.presentation.compose_ui.AutoCompleteText
import com.norvirio.driver.app.presentation.compose_ui.DropDown
import com.norvirio.driver.app.presentation.compose_ui.SimpleStringDropDownItem
import com.norvirio.driver.app.presentation.compose_ui.VSpace
import com.norvirio.driver.app.presentation.compose_ui.toSimpleStringDropDownItem
import com.norvirio.driver.carrier.presentation.main_ui.MenuItem
import com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels.OrdersViewModel
import com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels.ScreensSheetViewModel
import com.norvirio.driver.core.services.AnalyticEvent
import app.filter.ShipmentFilter
import app.filter.ShipmentFilter.All
import app.filter.ShipmentFilter.ComplexShipmentFilter
import app.filter.ShipmentFilter.DriverFilter
import app.filter.ShipmentFilter.FromFilter
import app.filter.ShipmentFilter.IdFilter
import app.filter.ShipmentFilter.StatusFilter
import app.filter.ShipmentFilter.ToFilter
import app.filter.ShipmentFilter.TrailerFilter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.compose.koinInject

/**
 * All form state lives in remember, so edits that were never applied are lost once the screen
 * leaves composition; the next visit starts again from the stored filters.
 */
@Composable
fun OrderFilterScreenView() {
    // The scroll state is passed to verticalScroll below, so the form and its buttons stay
    // reachable on screens too short to show them all.
    val scrollState = rememberScrollState()

    Column(
        modifier = Modifier
            .fillMaxHeight()
            .fillMaxWidth()
            .padding(20.dp)
            .verticalScroll(scrollState),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Keying the effect on Unit logs the screen event once per entry into composition rather
        // than on every recomposition.
        LaunchedEffect(Unit) {
            AnalyticsLogger.trackScreen(AnalyticEvent.ORDER_FILTER)
        }

        // viewModel supplies both the orders used for suggestions and the current filters, and it
        // receives the new filter; screensSheetViewModel is used only to switch screens.
        val viewModel: OrdersViewModel = koinInject()
        val screensSheetViewModel: ScreensSheetViewModel = koinInject()

        // Each field is seeded once, because remember has no key, so later changes to orderFilters
        // while the form is shown do not refresh it; for example, if orderFilters holds a
        // FromFilter named "Kazan" and nothing else, fromText starts as "Kazan" and the other five
        // start empty.
        var fromText by remember { mutableStateOf(viewModel.orderFilters.named<FromFilter>()) }
        var orderIdText by remember { mutableStateOf(viewModel.orderFilters.named<IdFilter>()) }
        var toText by remember { mutableStateOf(viewModel.orderFilters.named<ToFilter>()) }
        var driverText by remember { mutableStateOf(viewModel.orderFilters.named<DriverFilter>()) }
        var trailerTypeText by remember { mutableStateOf(viewModel.orderFilters.named<TrailerFilter>()) }
        var statusText by remember { mutableStateOf(viewModel.orderFilters.named<StatusFilter>()) }

        // Each suggestion set decides what its popup lists, and setting it to an empty set is how
        // the code closes that popup; the order number field uses plain strings, and the others
        // use SimpleStringDropDownItem.
        var fromSuggestion by remember { mutableStateOf(setOf<SimpleStringDropDownItem>()) }
        var orderIdSuggestion by remember { mutableStateOf(setOf<String>()) }
        var driverSuggestion by remember { mutableStateOf(setOf<SimpleStringDropDownItem>()) }
        var trailerTypeSuggestion by remember { mutableStateOf(setOf<SimpleStringDropDownItem>()) }
        var statusSuggestion by remember { mutableStateOf(setOf<SimpleStringDropDownItem>()) }
        var toSuggestion by remember { mutableStateOf(setOf<SimpleStringDropDownItem>()) }

        // Coroutines launched from this scope are cancelled when the screen leaves composition, so
        // a pending suggestion update does not outlive the form.
        val myScope = rememberCoroutineScope()

        // Back leaves the stored filter unchanged and just switches the sheet to
        // AvailableLotsItem.
        BackHandler {
            screensSheetViewModel.setScreen(MenuItem.AvailableLotsItem)
        }

        Column(modifier = Modifier.fillMaxWidth()) {
            Text(
                text = "Поиск загрузок",
                modifier = Modifier.align(Alignment.CenterHorizontally),
                style = MaterialTheme.typography.h2,
            )
            VSpace()

            // Suggestions are only recomputed once the text is longer than two characters; typing
            // "12" changes nothing, while "123" schedules a search, and shorter text keeps
            // whatever suggestion set was there before.
            AutoCompleteText(
                value = orderIdText,
                onValueChange = { newValue ->
                    orderIdText = newValue
                    if (newValue.length > 2) {
                        // Each qualifying keystroke launches its own coroutine, and each one
                        // filters with the newValue it captured at launch.
                        myScope.launch(Dispatchers.Main) {
                            // Debounce typing before recomputing suggestions
                            delay(300)
                            // The match is a case-insensitive substring test on the id's string
                            // form, so "23" matches 1234 and 5238; toSet drops repeated ids.
                            orderIdSuggestion = viewModel.orders.map {
                                it.id.toString()
                            }.filter {
                                it.contains(newValue, ignoreCase = true)
                            }.toSet()
                        }
                    }
                },
                onIconClick = {
                    orderIdText = ""
                    orderIdSuggestion = emptySet()
                },
                onOptionSelected = {
                    orderIdText = it
                    orderIdSuggestion = emptySet()
                },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Номер") },
                suggestions = orderIdSuggestion,
                isNumeric = true,
            )

            VSpace()

            // The list fills only when the icon is pressed, and it then holds every distinct
            // loading city; typing changes the text but does not narrow the list, and picking an
            // entry or dismissing empties the set to close it.
            DropDown(
                value = fromText,
                onValueChange = { newValue ->
                    fromText = newValue
                },
                suggestions = fromSuggestion,
                onIconClick = {
                    val list = viewModel.orders.map { order ->
                        order.loadingPlace.city.toSimpleStringDropDownItem()
                    }.toSet()
                    fromSuggestion = list
                },
                onOptionSelected = { it: SimpleStringDropDownItem ->
                    fromText = it.str
                    fromSuggestion = emptySet()
                },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("От") },
                onDismiss = {
                    fromSuggestion = emptySet()
                }
            )

            VSpace()

            // This field follows the same pattern as the one above, but its suggestions come from
            // each order's unloading city.
            DropDown(
                value = toText,
                onValueChange = { newValue ->
                    toText = newValue
                },
                suggestions = toSuggestion,
                onIconClick = {
                    val list = viewModel.orders.map { order ->
                        order.unloadingPlace.city.toSimpleStringDropDownItem()

                    }.toSet()
                    toSuggestion = list
                },
                onOptionSelected = { it: SimpleStringDropDownItem ->
                    toText = it.str
                    toSuggestion = emptySet()
                },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("До") },
                onDismiss = {
                    toSuggestion = emptySet()
                }
            )

            VSpace()

            // mapNotNull skips orders that have no driver or whose driver has no full name, so
            // this list can be shorter than the number of orders.
            DropDown(
                value = driverText,
                onValueChange = { newValue ->
                    driverText = newValue
                },
                suggestions = driverSuggestion,
                onIconClick = {
                    val list = viewModel.orders.mapNotNull { order ->
                        order.driver?.fullName?.toSimpleStringDropDownItem()
                    }.toSet()
                    driverSuggestion = list
                },
                onOptionSelected = { it: SimpleStringDropDownItem ->
                    driverText = it.str
                    driverSuggestion = emptySet()
                },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Водитель") },
                onDismiss = {
                    driverSuggestion = emptySet()
                }
            )

            VSpace()

            // Trailer suggestions come from each order's vehicle.shortTitle, so the text entered
            // here is matched against that title form.
            DropDown(
                value = trailerTypeText,
                onValueChange = { newValue ->
                    trailerTypeText = newValue
                },
                suggestions = trailerTypeSuggestion,
                onIconClick = {
                    val list = viewModel.orders.map { order ->
                        order.vehicle.shortTitle.toSimpleStringDropDownItem()
                    }.toSet()
                    trailerTypeSuggestion = list
                },
                onOptionSelected = { it: SimpleStringDropDownItem ->
                    trailerTypeText = it.str
                    trailerTypeSuggestion = emptySet()
                },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Тип прицепа") },
                onDismiss = {
                    trailerTypeSuggestion = emptySet()
                }
            )

            VSpace()

            // Status suggestions are taken from each order's statusText, so a picked value is the
            // same text as the status shown on an order.
            DropDown(
                value = statusText,
                onValueChange = { newValue ->
                    statusText = newValue
                },
                suggestions = statusSuggestion,
                onIconClick = {
                    val list = viewModel.orders.map { order ->
                        order.statusText.toSimpleStringDropDownItem()
                    }.toSet()
                    statusSuggestion = list
                },
                onOptionSelected = { it: SimpleStringDropDownItem ->
                    statusText = it.str
                    statusSuggestion = emptySet()
                },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Статус") },
                onDismiss = {
                    statusSuggestion = emptySet()
                }
            )
        }

        Column(modifier = Modifier.fillMaxWidth()) {
            VSpace()

            // Search logs the enable event and then hands the current field values to
            // applyOrderFilter, which also performs the navigation.
            Button(
                onClick = {
                    AnalyticsLogger.logEvent(AnalyticEvent.ORDER_FILTER_ENABLE, null)
                    applyOrderFilter(
                        fromText,
                        toText,
                        driverText,
                        orderIdText,
                        trailerTypeText,
                        statusText,
                        viewModel,
                        screensSheetViewModel
                    )
                },
                modifier = Modifier.heightIn(min = 52.dp).fillMaxWidth()
            ) {
                Text("Поиск")
            }

            VSpace()

            // The fields are blanked before the call, and a snapshot state write is visible to
            // reads in the same lambda, so applyOrderFilter receives six empty strings, stores All
            // and switches to the loads screen.
            OutlinedButton(
                onClick = {
                    AnalyticsLogger.logEvent(AnalyticEvent.ORDER_FILTER_DISABLE, null)

                    fromText = ""
                    toText = ""
                    driverText = ""
                    trailerTypeText = ""
                    orderIdText = ""
                    statusText = ""
                    applyOrderFilter(
                        fromText,
                        toText,
                        driverText,
                        orderIdText,
                        trailerTypeText,
                        statusText,
                        viewModel,
                        screensSheetViewModel
                    )
                },
                modifier = Modifier.heightIn(min = 52.dp).fillMaxWidth(),
                colors = ButtonDefaults.outlinedButtonColors(
                    backgroundColor = Color.White,
                    contentColor = Color.Black
                )
            ) {
                Text("Сброс")
            }
        }
    }
}

// Combines the non-empty fields into one filter (or All when none is set) and returns to the loads screen.
fun applyOrderFilter(
    from: String,
    to: String,
    driver: String,
    orderId: String,
    trailerType: String,
    status: String,
    viewModel: OrdersViewModel,
    screensSheetViewModel: ScreensSheetViewModel
) {
    // Fields are checked in a fixed order (from, to, driver, id, trailer, status), so the list
    // follows that order rather than the screen layout; each field that is set also logs its own
    // analytics event.
    val res = mutableListOf<ShipmentFilter>()
    // The test is isNotEmpty, so a value of only spaces still counts as set and becomes a filter.
    if (from.isNotEmpty()) {
        AnalyticsLogger.logEvent(AnalyticEvent.FROM_ORDER_FILTER, null)
        res.add(FromFilter(from))
    }
    if (to.isNotEmpty()) {
        AnalyticsLogger.logEvent(AnalyticEvent.TO_ORDER_FILTER, null)
        res.add(ToFilter(to))
    }
    if (driver.isNotEmpty()) {
        AnalyticsLogger.logEvent(AnalyticEvent.DRIVER_ORDER_FILTER, null)
        res.add(DriverFilter(driver))
    }
    if (orderId.isNotEmpty()) {
        AnalyticsLogger.logEvent(AnalyticEvent.ID_ORDER_FILTER, null)
        res.add(IdFilter(orderId))
    }
    if (trailerType.isNotEmpty()) {
        AnalyticsLogger.logEvent(AnalyticEvent.TRAILER_FILTER, null)
        res.add(TrailerFilter(trailerType))
    }
    if (status.isNotEmpty()) {
        AnalyticsLogger.logEvent(AnalyticEvent.STATUS_FILTER, null)
        res.add(StatusFilter(status))
    }

    // For example, from "A" plus status "B" gives ComplexShipmentFilter([FromFilter("A"),
    // StatusFilter("B")]), and one set field is still wrapped in ComplexShipmentFilter; when all
    // six are empty, the result is All.
    val setRes = if (res.isNotEmpty()) {
        ComplexShipmentFilter(res)
    } else {
        All
    }
    // The filter is stored before the screen switch is requested, so it is already in place when
    // the switch happens.
    viewModel.setOrderFilter(setRes)
    screensSheetViewModel.setScreen(MenuItem.LoadsItem)
}

// Name of the first filter of type T, or an empty string when there is none.
private inline fun <reified T : ShipmentFilter> Iterable<ShipmentFilter>.named(): String =
    firstOrNull { it is T }?.name.orEmpty()
