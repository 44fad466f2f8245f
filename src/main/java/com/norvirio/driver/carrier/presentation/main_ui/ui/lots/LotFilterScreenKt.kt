/*
 * Builds the lot filter form. Its fields start from the LotsViewModel's current filters and offer
 * suggestions drawn from the lots the model already holds. On apply, applyFilters turns the field
 * values into one filter, sets it on the model and returns the sheet to the available-lots screen.
 * All form state lives in remembered MutableStates inside the composable, so the model sees
 * nothing until a button is pressed. The suggestion helpers at the end are private extensions that
 * only read the model's lots.
 */
package com.norvirio.driver.carrier.presentation.main_ui.ui.lots

import analytics.AnalyticsLogger
import android.app.DatePickerDialog
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.filter.LotFilter
import app.filter.LotFilter.AllLots
import app.filter.LotFilter.ComplexLotFilter
import app.filter.LotFilter.DateFilter
import app.filter.LotFilter.FromFilter
import app.filter.LotFilter.IdLotFilter
import app.filter.LotFilter.NamedLotFilter
import app.filter.LotFilter.ToFilter
import app.filter.LotFilter.VehicleTypeFilter
import com.norvirio.driver.app.presentation.compose_ui.AutoCompleteChipText
import com.norvirio.driver.app.presentation.compose_ui.AutoCompleteText
import com.norvirio.driver.app.presentation.compose_ui.DropDownChiped
import com.norvirio.driver.app.presentation.compose_ui.SimpleStringDropDownItem
import com.norvirio.driver.app.presentation.compose_ui.VSpace
import com.norvirio.driver.base.utils.DateFormats
import com.norvirio.driver.carrier.presentation.main_ui.MenuItem.AvailableLotsItem
import com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels.LotsViewModel
import com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels.ScreensSheetViewModel
import com.norvirio.driver.core.services.AnalyticEvent
import dates.DateFormatter
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.core.context.GlobalContext
import ru.deliver.driver.R


/**
 * Each label is a composable lambda value that is passed as the label slot of a field further
 * down.
 */
internal val orderNumberText: @Composable () -> Unit = {
    Text(
        text = "№ Заказа"
    )
}

internal val fromText: @Composable () -> Unit = {
    Text(
        text = "Откуда"
    )
}

internal val toText: @Composable () -> Unit = {
    Text(
        text = "Куда"
    )
}

/**
 * Unlike the other labels, this one sets its own start padding, gray colour and subtitle1 style.
 */
internal val typeText: @Composable () -> Unit = {
    Text(
        text = "Тип полуприцепа",
        modifier = Modifier.padding(
            start = 8.dp
        ),
        color = Color.Gray,
        style = MaterialTheme.typography.subtitle1
    )
}

internal val loadDateText: @Composable () -> Unit = {
    Text(
        text = "Дата загрузки"
    )
}

internal val findLoadButtonText: @Composable RowScope.() -> Unit = {
    Text(
        text = "Найти загрузку"
    )
}

/**
 * The RowScope receiver lets this be invoked directly inside button content, as the outlined
 * button does.
 */
internal val cancelButtonText: @Composable RowScope.() -> Unit = {
    Text(
        text = "Отменить"
    )
}


@Composable
fun LotFilterScreenView() {
    val scrollState = rememberScrollState()
    // SpaceBetween keeps the form group at the top and the button group at the bottom when the
    // content is shorter than the screen.
    Column(
        modifier = Modifier
            .fillMaxHeight()
            .fillMaxWidth()
            .padding(20.dp)
            .verticalScroll(scrollState),
        verticalArrangement = Arrangement.SpaceBetween
    ) {
        // Both view models are resolved from the Koin global container. All reads of existing
        // filters, all suggestion lookups and all navigation on this screen go through them.
        val model: LotsViewModel = GlobalContext.get().get()
        val screensSheetViewModel: ScreensSheetViewModel = GlobalContext.get().get()
        // Because of remember, the seed is read from model.lotFilters only on first composition,
        // so later filter changes on the model do not refresh the field. Only the first
        // IdLotFilter is used, and the field falls back to an empty string when there is none.
        val lotIdText = remember { mutableStateOf(model.lotFilters.filterIsInstance<IdLotFilter>().let { if (it.isEmpty()) "" else it.first().name }) }
        var lotIdSuggestion = remember { mutableStateOf(setOf<String>()) }
        // Seeded from the first FromFilter's set, or an empty set. The to and vehicle states below
        // follow the same pattern with their own filter types.
        val fromList = remember { mutableStateOf(model.lotFilters.filterIsInstance<FromFilter>().let { if (it.isEmpty()) setOf<String>() else it.first().from }) }
        var fromSuggestion = remember { mutableStateOf(setOf<String>()) }
        val toList = remember { mutableStateOf(model.lotFilters.filterIsInstance<ToFilter>().let { if (it.isEmpty()) setOf<String>() else it.first().to }) }
        var toSuggestion = remember { mutableStateOf(setOf<String>()) }
        val vehicleList = remember { mutableStateOf(model.lotFilters.filterIsInstance<VehicleTypeFilter>().let { if (it.isEmpty()) emptySet() else it.first().vehTypes }) }
        var vehicleSuggestion = remember { mutableStateOf(setOf<SimpleStringDropDownItem>()) }
        val dateText = remember { mutableStateOf(model.lotFilters.filterIsInstance<DateFilter>().let { if (it.isEmpty()) "" else it.first().name }) }
        var dateSuggestion = remember { mutableStateOf(setOf<String>()) }
        val listener =
            remember {
                // DatePickerDialog reports the month zero-based, hence the +1. The year is written
                // as two digits after subtracting 2000. For example, 5 March 2024 arrives as
                // (2024, 2, 5) and becomes "05.03.24".
                DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
                    val value = String.format("%02d.%02d.%02d", dayOfMonth, month + 1, year - 2000)
                    dateText.value = value
                }
            }
        // The calendar is captured once, so the picker always opens at the date from this
        // composition's first run.
        val calendar = remember { Calendar.getInstance() }
        val myScope = rememberCoroutineScope()
        val context = LocalContext.current
        // Keying on Unit logs the event once each time this screen enters composition, not on
        // every recomposition.
        LaunchedEffect(Unit) {
            AnalyticsLogger.logEvent(AnalyticEvent.LOT_FILTER)
        }
        // Going back returns to the lot list without applying anything typed here.
        BackHandler {
            screensSheetViewModel.setScreen(AvailableLotsItem)
        }
        Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
            Text(
                text = "Фильтр лотов",
                modifier = Modifier.align(Alignment.Start),
                style = MaterialTheme.typography.h2
            )
            VSpace()
            AutoCompleteText(
                value = lotIdText.value,
                onValueChange = {
                    lotIdText.value = it
                    if (it.length > 2) {
                        myScope.launch(Dispatchers.Main) {
                            delay(300)
                            lotIdSuggestion.value =
                                model.getLotIdSuggestion(it)
                        }
                    }
                },
                onIconClick = { lotIdText.value = ""; lotIdSuggestion.value = setOf() },
                onOptionSelected = { lotIdText.value = it; lotIdSuggestion.value = setOf() },
                modifier = Modifier.fillMaxWidth(),
                label = orderNumberText,
                suggestions = lotIdSuggestion.value,
            )
            VSpace()
            AutoCompleteChipText(
                values = fromList.value,
                onValueChange = {
                    if (it.length > 2) {
                        myScope.launch(Dispatchers.Main) {
                            delay(300)
                            fromSuggestion.value =
                                model.getFromSuggestion(it)
                        }
                    }
                },
                onChipClick = {
                    fromList.value -= it
                },
                onOptionSelected = {
                    fromList.value += it
                    fromSuggestion.value = setOf()
                },
                modifier = Modifier.fillMaxWidth(),
                label = fromText,
                suggestions = fromSuggestion.value,
            )
            VSpace()
            AutoCompleteChipText(
                values = toList.value,
                onValueChange = {
                    if (it.length > 2) {
                        myScope.launch(Dispatchers.Main) {
                            delay(300)
                            toSuggestion.value =
                                model.getToSuggestion(it)
                        }
                    }
                },
                onChipClick = {
                    toList.value -= it
                },
                onOptionSelected = {
                    toList.value += it
                    toSuggestion.value = setOf()
                },
                modifier = Modifier.fillMaxWidth(),
                label = toText,
                suggestions = toSuggestion.value,
            )
            VSpace()
            DropDownChiped(values = vehicleList.value,
                onIconClick = {
                    vehicleSuggestion.value = model.getVehicleSuggestion()
                },
                onChipClick = {
                    vehicleList.value -= it
                },
                modifier = Modifier.fillMaxWidth(),
                label = typeText,
                suggestions = vehicleSuggestion.value,
                onOptionSelected = { it: SimpleStringDropDownItem ->
                    vehicleList.value += it.str
                    vehicleSuggestion.value = setOf()
                },
                onDismiss = { vehicleSuggestion.value = setOf() })
            VSpace()
            val focusInteractionSource = remember { MutableInteractionSource() }
            AutoCompleteText(
                value = dateText.value,
                onValueChange = {
                    dateText.value = it
                    if (it.length > 1) {
                        myScope.launch(Dispatchers.Main) {
                            delay(300)
                            dateSuggestion.value =
                                model.getDateSuggestion(it)
                        }
                    }
                },
                onIconClick = {  },
                onOptionSelected = {  dateText.value = it; dateSuggestion.value = setOf() },
                modifier = Modifier.fillMaxWidth(),
                label = loadDateText,
                suggestions = dateSuggestion.value,
                icon = {
                    val modifier = Modifier
                        .padding(12.dp)
                        .clickable {
                            // The same icon either opens the picker when the field is empty or
                            // clears the text when it is not. The icon drawn below switches
                            // between DateRange and Clear on the same check.
                            if (dateText.value.isEmpty()) {
                                DatePickerDialog(
                                    context,
                                    R.style.deliver_dialog_theme,
                                    listener,
                                    calendar[Calendar.YEAR],
                                    calendar[Calendar.MONTH],
                                    calendar[Calendar.DAY_OF_MONTH]
                                ).show()
                            } else {
                                dateText.value = ""
                            }
                        }
                    val icon =
                        if (dateText.value.isEmpty()) Icons.Filled.DateRange else Icons.Filled.Clear
                    Icon(
                        icon,
                        modifier = modifier,
                        contentDescription = "dropdown",
                    )
                },
                interactionSource = focusInteractionSource
            )
            // Field focus is observed through the interaction source handed to AutoCompleteText
            // above.
            val focusState = focusInteractionSource.collectIsFocusedAsState()
            // Scroll to the bottom when the date field gains focus
            LaunchedEffect(focusState.value) {
                if (focusState.value) {
                    myScope.launch {
                        // maxValue is read after the delay, so the scroll target reflects the
                        // layout at that moment rather than when focus arrived.
                        delay(200)
                        scrollState.scrollTo(scrollState.maxValue - 1)
                    }
                }
            }
        }

        VSpace()
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Button(
                onClick =  {
                    val filtersList = model.lotFilters.filterIsInstanceTo(ArrayList<NamedLotFilter>())
                    AnalyticsLogger.logEventWithParams(AnalyticEvent.LOT_FILTER_ENABLE, null)
                    applyFilters(
                        lotIdText.value,
                        fromList.value,
                        toList.value,
                        vehicleList.value,
                        dateText.value,
                        filtersList,
                        model,
                        screensSheetViewModel
                    )
                },
                modifier = Modifier
                    .heightIn(min = 52.dp)
                    .fillMaxWidth()) {
                Text(text = "Применить")
            }
            VSpace()
            OutlinedButton(onClick = {
                AnalyticsLogger.logEventWithParams(AnalyticEvent.LOT_FILTER_DISABLE, null)
                val filtersList = model.lotFilters.filterIsInstanceTo(ArrayList<NamedLotFilter>())
                fromList.value = setOf()
                toList.value = setOf()
                vehicleList.value = setOf()
                dateText.value = ""
                applyFilters(
                    "",
                    fromList.value,
                    toList.value,
                    vehicleList.value,
                    dateText.value,
                    filtersList,
                    model,
                    screensSheetViewModel
                )
            }, modifier = Modifier
                .heightIn(min = 52.dp)
                .fillMaxWidth(),
                colors = ButtonDefaults.outlinedButtonColors(
                    backgroundColor = Color.White,
                    contentColor = Color.Black
                )) {
                // Invoked as a RowScope extension because the button's content lambda has a
                // RowScope receiver.
                cancelButtonText()
            }
        }
    }

}

/**
 * Builds one filter from the form values and applies it. Each non-empty value adds its own filter
 * and logs its own analytics event, in the order id, from, to, vehicle, date, and then the
 * carried-over named filters are appended. An empty list becomes AllLots; anything else is wrapped
 * in a ComplexLotFilter. For example, from = {"A"} with no other values and no named filters gives
 * ComplexLotFilter([FromFilter({"A"})]). Navigation back to the available-lots screen happens in
 * every case, even when nothing changed.
 */
fun applyFilters(
    lotId: String,
    fromList: Set<String>,
    toList: Set<String>,
    vehicleList: Set<String>,
    date: String,
    filtersList: ArrayList<NamedLotFilter>,
    model: LotsViewModel,
    screensSheetViewModel: ScreensSheetViewModel,
) {
    val list = mutableListOf<LotFilter>()
    if (lotId.isNotEmpty()) {
        AnalyticsLogger.logEventWithParams(AnalyticEvent.ID_LOT_FILTER, null)
        list.add(IdLotFilter(lotId))
    }
    if (fromList.isNotEmpty()) {
        AnalyticsLogger.logEventWithParams(
            AnalyticEvent.FROM_LOT_FILTER,
            mapOf(AnalyticEvent.KEY_FROM.event to fromList.joinToString())
        )
        list.add(FromFilter(fromList))
    }
    if (toList.isNotEmpty()) {
        list.add(ToFilter(toList))
        AnalyticsLogger.logEventWithParams(
            AnalyticEvent.TO_LOT_FILTER,
            mapOf(AnalyticEvent.KEY_TO.event to toList.joinToString())
        )
    }
    if (vehicleList.isNotEmpty()) {
        list.add(VehicleTypeFilter(vehicleList))
        AnalyticsLogger.logEventWithParams(
            AnalyticEvent.VEHICLE_LOT_FILTER,
            mapOf(AnalyticEvent.KEY_VEHICLE.event to vehicleList.joinToString())
        )
    }
    if (date.isNotEmpty()) {
        list.add(DateFilter(date))
        AnalyticsLogger.logEventWithParams(
            AnalyticEvent.DATE_LOT_FILTER,
            mapOf(AnalyticEvent.KEY_DATE.event to date)
        )
    }
    list.addAll(filtersList)
    // setFilter receives the entire filter. Filters that were active before and were not rebuilt
    // here or carried over are dropped.
    model.setFilter(if (list.isNotEmpty()) ComplexLotFilter(list) else AllLots)
    screensSheetViewModel.setScreen(AvailableLotsItem)
}

/**
 * Distinct non-null loadAt strings are parsed with DateFormats.dateTimeFormat and reformatted with
 * DateFormatter. Only values that start with the typed text, ignoring case, are kept, so
 * suggestions appear in DateFormatter's output form.
 */
private fun LotsViewModel.getDateSuggestion(
    newValue: String,
): Set<String> {
    val list = mutableSetOf<String>()
    lots.map { it.loadAt }.toSet().forEach {
        if (it != null) {
            val date = DateFormats.dateTimeFormat.parse(it)
            if (date != null) {
                list.add(DateFormatter.format(date))
            }
        }
    }
    return list.filter { it.startsWith(newValue, ignoreCase = true) }.toSet()
}

/**
 * Collects the region, settlement, region capital and area of every distinct destination, skipping
 * nulls. The set merges names shared across lots. Matching is by prefix and ignores case.
 */
private fun LotsViewModel.getToSuggestion(
    newValue: String,
): Set<String> {
    val list = mutableSetOf<String>()
    lots.map { it.destination }.toSet().forEach {
        it.parsedAddress?.region?.let { list.add(it) }
        it.parsedAddress?.settlement?.let { list.add(it) }
        it.parsedAddress?.regionCapital?.let { list.add(it) }
        it.parsedAddress?.area?.let { list.add(it) }
    }
    return list.filter { it.startsWith(newValue, ignoreCase = true) }.toSet()
}

/**
 * Mirrors getToSuggestion, but reads the departure address.
 */
private fun LotsViewModel.getFromSuggestion(
    newValue: String,
): Set<String> {
    val list = mutableSetOf<String>()
    lots.map { it.departure }.toSet().forEach {
        it.parsedAddress?.region?.let { list.add(it) }
        it.parsedAddress?.settlement?.let { list.add(it) }
        it.parsedAddress?.regionCapital?.let { list.add(it) }
        it.parsedAddress?.area?.let { list.add(it) }
    }
    return list.filter { it.startsWith(newValue, ignoreCase = true) }.toSet()
}

/**
 * Distinct non-null shipping types, each wrapped as a dropdown item. A second toSet merges items
 * that compare equal.
 */
private fun LotsViewModel.getVehicleSuggestion(): Set<SimpleStringDropDownItem> {
    return lots.map { it.shipping?.type }.filterNotNull().toSet()
        .map {
            SimpleStringDropDownItem(it)
        }.toSet()
}

/**
 * Unlike the other suggestions, this matches anywhere in the id, so "345" matches "12345". A
 * missing sourceId becomes an empty string, which cannot contain the three or more characters
 * typed before this is called.
 */
private fun LotsViewModel.getLotIdSuggestion(
    newValue: String,
): Set<String> {
    return lots.map { it.sourceId ?: "" }.toSet()
        .filter { it.contains(newValue, ignoreCase = true) }.toSet()
}
