/*
 * Builds the content of a modal bottom sheet as a composable lambda that picks one panel from the
 * Screens value it receives. While the sheet is visible, each listed case shows a panel. That
 * panel's close callbacks return the screen to Screens.SpacerItem through ScreensSheetViewModel,
 * and some first call the lots, orders or editor view model. Any other case shows a progress
 * spinner.
 */
package com.norvirio.driver.carrier.presentation.main_ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.norvirio.driver.carrier.presentation.main_ui.ui.documents.DocumentActionsScreen
import com.norvirio.driver.carrier.presentation.main_ui.ui.lots.LotBottomSheetCotent
import com.norvirio.driver.carrier.presentation.main_ui.ui.order.OfferFault
import com.norvirio.driver.carrier.presentation.main_ui.ui.order.OfferSuccess
import com.norvirio.driver.carrier.presentation.main_ui.ui.order.OrderBottomSheetContent
import com.norvirio.driver.carrier.presentation.main_ui.ui.order.OrderCodeView
import com.norvirio.driver.carrier.presentation.main_ui.ui.order.OrderEditorView
import com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels.EditorViewModel
import com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels.LotsViewModel
import com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels.OrdersViewModel
import com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels.ScreensSheetViewModel
import common.CollectionUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The arguments are captured when this function runs, and the returned lambda draws with those
 * values whenever it is invoked in a ColumnScope, so a new screen or state only shows once the
 * lambda is built again.
 */
@ExperimentalMaterialApi
@Composable
private fun bottomSheetScreenContent(
    sheetState: ModalBottomSheetState,
    screen: Screens,
    lotsState: LotsViewModel.ViewState,
    ordersState: OrdersViewModel.ViewState,
    ordersViewModel: OrdersViewModel,
    scope: CoroutineScope,
    screensSheetViewModel: ScreensSheetViewModel,
    lotsViewModel: LotsViewModel,
    editorViewModel: EditorViewModel,
): @Composable ColumnScope.() -> Unit = {
    Box(
        modifier = Modifier
            .defaultMinSize(minHeight = 1.dp)
            .fillMaxSize(),
    ) {
        // Visibility is checked before the screen, so a visible sheet whose screen is
        // Screens.SpacerItem, the value the close callbacks set, is not matched by any case here
        // and falls through to the spinner.
        if (sheetState.isVisible) when (screen) {
            is Screens.DividerItem -> LotBottomSheetCotent(
                lotsState = lotsState,
                onLotSelected = { lotId ->
                    scope.launch {
                        // launch returns without waiting for its body, so fetchLotById can start
                        // before the screen has switched; onLotDismiss only resets the lots view
                        // model and leaves the screen as it is.
                        screensSheetViewModel.setScreen(Screens.SpacerItem)
                    }
                    lotsViewModel.fetchLotById(lotId = lotId)
                },
                onLotDismiss = {
                    lotsViewModel.reset()
                },
            )
            is Screens.DocActions -> DocumentActionsScreen(
                document = screen.document,
                dismiss = {
                    scope.launch {
                        screensSheetViewModel.setScreen(Screens.SpacerItem)
                    }
                },
            )
            is Screens.EmptyStateItem -> OrderBottomSheetContent(
                ordersState = ordersState,
                onOrderConfirm = {
                    scope.launch {
                        // Confirming switches the screen in a coroutine and calls confirmOffer
                        // without waiting; cancelling calls editorViewModel.cancel and setScreen
                        // directly, and changing the offer leaves the screen unchanged.
                        screensSheetViewModel.setScreen(Screens.SpacerItem)
                    }
                    ordersViewModel.confirmOffer()
                },
                onOrderCancel = {
                    editorViewModel.cancel()
                    screensSheetViewModel.setScreen(Screens.SpacerItem)
                },
                onOrderChange = {
                    ordersViewModel.changeOffer()
                },
            )
            is Screens.FooterItem -> OrderEditorView({
                // The first callback closes the editor to Screens.SpacerItem; the second is an
                // empty lambda, so that action does nothing here.
                scope.launch {
                    screensSheetViewModel.setScreen(Screens.SpacerItem)
                }
            }, {})
            is Screens.OfferFault -> OfferFault(
                items = screen.items,
                onDismiss = {
                    scope.launch {
                        screensSheetViewModel.setScreen(Screens.SpacerItem)
                    }
                },
            )
            is Screens.OfferSuccess -> OfferSuccess(screen.order) {
                scope.launch {
                    // Both calls share one coroutine, so onOfferDismiss runs, and finishes if it
                    // suspends, before the screen switches to Screens.SpacerItem.
                    ordersViewModel.onOfferDismiss()
                    screensSheetViewModel.setScreen(Screens.SpacerItem)
                }
            }
            is Screens.HeaderItem -> OrderCodeView {
                scope.launch {
                    screensSheetViewModel.setScreen(Screens.SpacerItem)
                }
            }
            else -> CircularProgressIndicator()
        // While the sheet is hidden, a 1dp placeholder keeps its content non-empty
        } else CollectionUtils.EmptySpace(Modifier.height(1.dp))
    }
}
