/*
 * Builds the lot list's fast-filter panel from the view model's full lot list and active filters.
 * The first row holds an all-lots chip, an urgent chip and one chip per departure region with its
 * lot count. Once a departure-region filter is active, a second row of destination regions
 * appears, counted only over lots that filter matches, along with a reset link. Every click
 * replaces the view model's filter with a ComplexLotFilter made of the chosen chip plus the
 * filters it keeps, and selections are logged to analytics.
 */
package com.norvirio.driver.carrier.presentation.main_ui.ui.lots

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.NonSkippableComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import analytics.AnalyticsLogger
import app.filter.LotFilter
import com.norvirio.driver.app.presentation.compose_ui.VSpace
import com.norvirio.driver.carrier.domain.model.Lot
import com.norvirio.driver.carrier.domain.model.LotComparator2
import com.norvirio.driver.carrier.presentation.main_ui.ui.common.CountedFilterButton
import com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels.LotsViewModel
import com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels.PairFirstComparator
import com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels.PairSecondComparator
import com.norvirio.driver.core.services.AnalyticEvent
import named.NamedItem
import org.koin.compose.koinInject

// Reads the filters and all lots from the view model, not from its parameter: never skipped, so the
// chips and the destination row follow each filter change.
@NonSkippableComposable
@Composable
fun LotFastFilters(
    lots: List<Lot>,
    viewModel: LotsViewModel = koinInject()
) {
    val filters = viewModel.lotFilters

    // Every active filter that is not a NamedLotFilter; these survive any departure-chip click, so
    // picking a region swaps only the named filters.
    val nonFastFilters =
        filters.filter { it !is LotFilter.NamedLotFilter }

    // Lots without a parsed region are grouped under the empty-string key. sortedWith is stable,
    // so the later PairSecondComparator pass decides the order and the earlier pass only orders
    // ties; after both reversals the list runs in reverse PairSecondComparator order, with equal
    // pairs in PairFirstComparator order.
    val naiveSetOfRegions = viewModel.lots.groupBy { it.departure.parsedAddress?.region ?: "" }
        .map { it.key to it.value.size }
        .sortedWith(PairFirstComparator())
        .reversed()
        .sortedWith(PairSecondComparator())
        .reversed()

    // Only lots whose burningRide is exactly true are counted; null and false are not.
    val criticalFilterForSale = LotFilter.Urgent(viewModel.lots.count { it.burningRide == true })

    // Chip order is fixed: all lots, urgent, then the sorted departure regions.
    val fastFilters = listOf(
        LotFilter.AllLotsWithRank(viewModel.lots.count())
    ) + listOf(
        criticalFilterForSale
    ) + naiveSetOfRegions.map {
        LotFilter.FromCityFilter(
            rank = it.second,
            name = it.first
        )
    }

    // Gates the whole destination section below.
    val isDepartCityExist = filters.firstOrNull { it is LotFilter.FromCityFilter } != null

    Column(
        modifier = Modifier
            .padding(top = 12.dp)
    ) {
        debugData()
        VSpace(6.dp)
        Text(
            "Регион загрузки",
            modifier = Modifier.padding(start = 18.dp),
            fontSize = 16.sp,
            fontWeight = FontWeight(600)
        )
        VSpace(12.dp)
        LazyRow {
            item {
                Row {
                    Spacer(modifier = Modifier.padding(start = 18.dp))
                }
            }
            // The all-lots chip counts as selected when no NamedLotFilter is active; any other
            // chip is selected when an equal filter is in the active list.
            items(fastFilters) { item ->
                val isSelected = if(item is LotFilter.AllLotsWithRank) filters.filterIsInstance<LotFilter.NamedLotFilter>()
                    .isEmpty() else filters.filterIsInstance<LotFilter.NamedLotFilter>().contains(item)
                // A plain click on a region or urgent chip keeps only that chip plus
                // nonFastFilters, so any destination filter is dropped too. An opposite click, or
                // any click on the all-lots chip, clears every named filter.
                CountedFilterButton(
                    text = item.name,
                    count = item.index,
                    selected = isSelected,
                    click = { isOpposite ->
                        if(!isOpposite && item !is LotFilter.AllLotsWithRank) {
                            viewModel.setFilter(
                                LotFilter.ComplexLotFilter(
                                    listOf(item) + nonFastFilters
                                )
                            )
                            // Logged only for a new selection, after the filter is set.
                            trackFastFilterClick(item)
                        } else {
                            viewModel.setFilter(LotFilter.ComplexLotFilter(nonFastFilters))
                        }
                    }
                )
            }
        }

        if (isDepartCityExist) {
            // Read again from the view model; if it were null, the elvis fallback keeps every lot.
            val firstDepartCity: NamedItem<Lot>? =
                viewModel.lotFilters.firstOrNull { it is LotFilter.FromCityFilter }

            val loadsWithFirstDepart = viewModel.lots.filter { firstDepartCity?.matches(it) ?: true }

            // Same two-pass ordering as the departure row, but LotComparator2 gives the final
            // order, and counts cover only lots from the first departure filter.
            val toFilters = loadsWithFirstDepart.groupBy { it.destination.parsedAddress?.region ?: "" }
                .map { it.key to it.value.size }
                .sortedWith(PairFirstComparator())
                .reversed()
                .sortedWith(LotComparator2())
                .reversed()
                .map {
                    LotFilter.ToCityFilter(
                        rank = it.second,
                        name = it.first
                    )
                }

            VSpace(12.dp)

            Text(
                "Регион выгрузки",
                modifier = Modifier.padding(start = 18.dp),
                fontSize = 16.sp,
                fontWeight = FontWeight(600)
            )

            VSpace(12.dp)

            LazyRow {
                item {
                    Row {
                        Spacer(modifier = Modifier.padding(start = 18.dp))
                    }
                }
                // Selection uses equality, as in the departure row.
                items(toFilters) { item ->
                    CountedFilterButton(
                        text = item.name,
                        count = item.index,
                        selected = filters.filterIsInstance<LotFilter.NamedLotFilter>().contains(item),
                        click = {
                            val fastFilterForbiddenWithoutTo =
                                filters.filter { filter -> filter !is LotFilter.ToCityFilter }
                            val toCityFilter = LotFilter.ComplexLotFilter(
                                listOf(
                                    item
                                ) + fastFilterForbiddenWithoutTo
                            )
                            if (!it) {
                                // A new destination replaces any earlier ToCityFilter but keeps
                                // the departure chip and all other filters, so only one
                                // destination is active at a time; an opposite click drops just
                                // the destination.
                                trackFastFilterClick(item)
                                viewModel.setFilter(toCityFilter)
                            } else {
                                viewModel.setFilter(
                                    LotFilter.ComplexLotFilter(
                                        filters.filter { filter -> filter !is LotFilter.ToCityFilter }
                                    )
                                )
                            }
                        }
                    )
                }
            }
            VSpace()
            Text(
                "Сбросить фильтр",
                modifier = Modifier
                    .padding(start = 18.dp)
                    .clickable {
                        // Drops every named filter, including the departure chip, so
                        // isDepartCityExist turns false and this section disappears on the next
                        // composition.
                        viewModel.setFilter(LotFilter.ComplexLotFilter(nonFastFilters))
                    },
                textDecoration = TextDecoration.Underline
            )
        }
    }
}

private fun trackFastFilterClick(filter: LotFilter.NamedLotFilter) {
    // Any filter that is neither a departure nor a destination, such as the urgent chip, is logged
    // as FAST_FILTER_FROM; the all-lots chip never reaches here.
    val event = when(filter) {
        is LotFilter.FromCityFilter -> AnalyticEvent.FAST_FILTER_FROM
        is LotFilter.ToCityFilter -> AnalyticEvent.FAST_FILTER_TO
        else -> AnalyticEvent.FAST_FILTER_FROM
    }
    // The chip's name is sent under FAST_FILTER_VALUE_KEY, so an empty region name is logged as an
    // empty value.
    AnalyticsLogger.log(
        event,
        mapOf(
            AnalyticEvent.FAST_FILTER_VALUE_KEY.event to filter.name
        )
    )
}

@Composable
fun debugData() {
}
