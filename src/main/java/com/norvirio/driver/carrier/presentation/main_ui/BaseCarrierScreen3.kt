package com.norvirio.driver.carrier.presentation.main_ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.norvirio.driver.carrier.presentation.main_ui.ui.documents.DocumentsListScreen
import com.norvirio.driver.carrier.presentation.main_ui.ui.lots.LotsListView
import com.norvirio.driver.carrier.presentation.main_ui.ui.order.OrderListView
import com.norvirio.driver.carrier.presentation.main_ui.ui.sign_check.SignCheckScreen
import com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels.LotsViewModel
import com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels.OrdersViewModel
import com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels.ScreensSheetViewModel

import kotlinx.coroutines.CoroutineScope

// Содержимое экрана BaseCarrierScreen: выбранный раздел, полоса с фоном и индикатор загрузки
/**
 * Draws the chosen section, a background strip and, while data loads, a progress indicator,
 * all inside one Box that fills its parent.
 */
@Composable
internal fun BaseCarrierScreen3(
    scope: CoroutineScope,
    screenState: State<MenuItem>,
    lotsState: State<LotsViewModel.ViewState>,
    screensSheetViewModel: ScreensSheetViewModel,
    lotsViewModel: Lazy<LotsViewModel>,
    ordersState: State<OrdersViewModel.ViewState>,
    ordersViewModel: Lazy<OrdersViewModel>,
) {
    Box(Modifier.fillMaxSize()) {
        val contentModifier = Modifier.align(Alignment.TopCenter).padding(bottom = 52.dp)

        // Read once so the branch choice below sees a single value; the loading check further down
        // reads screenState again.
        // Контент
        when (screenState.value) {
            is MenuItem.AvailableLotsItem -> LotsListView(
                modifier = contentModifier,
                filterDisplacement = 18,
                scope = scope,
                state = lotsState.value,
                onStationClick = BaseCarrierScreenLotClick(scope, screensSheetViewModel, lotsViewModel)
            )
            // Four menu items share the orders list.
            is MenuItem.StringListItem, is MenuItem.LoadsItem, is MenuItem.FooterItem, is MenuItem.HeaderItem -> OrderListView(
                modifier = contentModifier,
                filterdisplacement = 18,
                scope = scope,
                state = ordersState.value,
                onClick = BaseCarrierScreenNoopFirst,
                onSecondClick = BaseCarrierScreenNoopSecond,
                onOrderClick = BaseCarrierScreenOrderClick(scope, screensSheetViewModel, ordersViewModel)
            )
            // Payments and documents share one screen; only document clicks are handled.
            is MenuItem.PaymentsItem, is MenuItem.DocumentItem -> DocumentsListScreen(
                modifier = contentModifier,
                filterdisplacement = 18,
                scope = scope,
                onStationClick = BaseCarrierScreenDocumentClick(scope, screensSheetViewModel)
            )
            is MenuItem.AdditionalAgreementItem -> SignCheckScreen()
            // Заглушка для неизвестного раздела
            else -> Text("Неизвестная ошибка")
        }

        // Полоса с фоном и скруглёнными нижними углами
        // Emitted after the content, so the Box draws the strip above it. The colour comes from
        // the theme's primary colour.
        Spacer(
            Modifier.fillMaxWidth().height(18.dp)
                .background(MaterialTheme.colors.primary, RoundedCornerShape(0.dp, 0.dp, 18.dp, 18.dp))
        )

        // Проверка isLoading
        // Lots loading counts only on AvailableLotsItem and orders loading only on LoadsItem. The
        // other order-list sections never show the spinner.
        if (
            (lotsState.value.isLoading && screenState.value is MenuItem.AvailableLotsItem) ||
            (ordersState.value.isLoading && screenState.value is MenuItem.LoadsItem)
        ) {
            // Emitted last, so it draws above both the content and the strip.
            CircularProgressIndicator(Modifier.align(Alignment.Center), color = MaterialTheme.colors.onPrimary)
        }
    }
}
