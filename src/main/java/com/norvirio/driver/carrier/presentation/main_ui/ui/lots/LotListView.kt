/*
 * Shows the lots tab as a scrolling list, an empty-direction message or a loading message, chosen
 * from the fields of LotsViewModel.ViewState. It logs one tab analytics event when it enters
 * composition. Lot taps are passed up through onStationClick.
 */
package com.norvirio.driver.carrier.presentation.main_ui.ui.lots

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.material.Text
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norvirio.driver.app.presentation.compose_ui.VSpace
import com.norvirio.driver.carrier.domain.model.Lot
import com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels.LotsViewModel
import com.norvirio.driver.core.services.AnalyticEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import analytics.AnalyticsLogger
import ru.deliver.driver.R

@Composable
fun LotsListView(
    modifier: Modifier,
    filterDisplacement: Int,
    scope: CoroutineScope,
    state: LotsViewModel.ViewState,
    onStationClick: (selected: Lot) -> Unit
) {
    // Keying on Unit runs this effect once each time the view enters composition, not on every
    // recomposition, so the tab event is not logged again when state changes.
    LaunchedEffect(Unit) {
        // The child coroutine belongs to the effect's scope and is cancelled if the view leaves
        // composition first.
        launch {
            AnalyticsLogger.logEvent(
                AnalyticEvent.TAB_LOTS
            )
        }
    }
    val context = LocalContext.current
    val lots = state.lots
    // The non-empty check comes first, so lots are shown even while isLoading is true.
    if (lots.isNotEmpty()) {
        // The caller's modifier, with its top padding of filterDisplacement dp, is applied here
        // and to the loading text, but not to the empty-direction columns below.
        Column(
            modifier = modifier.padding(top = filterDisplacement.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            LazyColumn(modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
            ) {
                // The fast filters are the first lazy item, so they scroll away with the lots
                // instead of staying pinned.
                item {
                    LotFastFilters(state.lots)
                }
                item { VSpace() }
                // Items are index-based, so with 3 lots the list holds 6 items: filters, spacer,
                // lots 0 to 2, then a closing spacer.
                items(lots.size) { i ->
                    val lot = lots[i]
                    LotShortView(
                        lot = lot,
                        profile = state.settings!!.profile,
                        scope = scope,
                        context = context,
                    ) { lot ->
                        onStationClick(lot)
                    }
                }
                item { VSpace() }
            }
        }
    } else {
        // The message is used only after loading has finished and the platform-wide count is
        // non-zero; any other state falls through to the loading text.
        if(!state.isLoading && state.counts != 0) {
            Column(modifier = Modifier) {
                // This spacer stands in for the top padding used in the non-empty branch, so the
                // filters keep the same offset.
                VSpace(filterDisplacement.dp)
                LotFastFilters(lots = lots)
            }
            Column(
                modifier = Modifier
                    .padding(top = 12.dp)
                    .fillMaxWidth()
                    .fillMaxHeight(),
                verticalArrangement = Arrangement.Center
            ) {
                VSpace()
                // The count is interpolated directly into the text, so a counts value of 250 reads
                // as more than 250 loads elsewhere on the platform.
                Text(
                    text = "По данному направлению сейчас нет загрузок, но они появятся в ближайшее время. На платформе сейчас более ${state.counts} загрузок, воспользуйтесь поиском чтобы найти загрузку по другому направлению",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 24.dp, end = 24.dp),
                    color = Color.Black,
                    fontSize = 18.sp,
                    fontFamily = FontFamily(
                        Font(R.font.mulish_bold)
                    ),
                    textAlign = TextAlign.Center
                )
            }
        }else {
            Text(
                text = "Загружается информация по доступным загрузкам",
                modifier = modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, top = 80.dp, end = 24.dp),
                color = Color.Black,
                fontSize = 18.sp,
                fontFamily = FontFamily(
                    Font(R.font.mulish_bold)
                ),
                textAlign = TextAlign.Center
            )
        }
    }
}
