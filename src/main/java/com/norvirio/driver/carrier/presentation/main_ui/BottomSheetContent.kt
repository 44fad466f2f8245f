/*
 * Fills the modal sheet by matching the current MenuItem to one of several views: lot detail,
 * document actions, order detail, order editor, offer fault, offer success or SMS code entry. The
 * view states feed the content directly, while the view models, scope and sheet view model are
 * captured in handler objects that run only on user action. Some MenuItem types mean something
 * different here than on the main screen. DocumentItem, for example, shows a list there but
 * actions here, and FooterItem shows the orders list there but the editor here. Handlers such as
 * the close actions change both the sheet and the screen the caller passes in next time.
 */
package com.norvirio.driver.carrier.presentation.main_ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.norvirio.driver.carrier.presentation.main_ui.ui.documents.DocumentActionsScreen
import com.norvirio.driver.carrier.presentation.main_ui.ui.lots.LotBottomSheetCotent
import com.norvirio.driver.carrier.presentation.main_ui.ui.order.OrderBottomSheetContent
import com.norvirio.driver.carrier.presentation.main_ui.ui.order.OrderCodeView
import com.norvirio.driver.carrier.presentation.main_ui.ui.order.OrderEditorView
import com.norvirio.driver.carrier.presentation.main_ui.ui.order.showOfferFault
import com.norvirio.driver.carrier.presentation.main_ui.ui.order.showOfferSuccess
import com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels.EditorViewModel
import com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels.LotsViewModel
import com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels.OrdersViewModel
import com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels.ScreensSheetViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * The working form of bottomSheetScreenContent (BottomSheetScreenContent.kt, out of the build).
 * Builds the modal sheet's content for the current screen. The Box's 1dp minimum height keeps the
 * content from measuring to zero even when a branch draws nothing.
 */
@ExperimentalMaterialApi
@Composable
fun BottomSheetContent(
    sheetState: ModalBottomSheetState,
    screen: MenuItem,
    lotsViewState: LotsViewModel.ViewState,
    ordersViewState: OrdersViewModel.ViewState,
    ordersViewModel: OrdersViewModel,
    scope: CoroutineScope,
    screensSheetViewModel: ScreensSheetViewModel,
    lotsViewModel: LotsViewModel,
    editorViewModel: EditorViewModel,
) {
    // The white background covers the whole sheet area, behind the spinner and the placeholder as
    // well. Example: while the sheet is hidden with screen = DividerItem, only the 1dp spacer is
    // drawn; once isVisible turns true, the same screen composes LotBottomSheetCotent from
    // lotsViewState.
    Box(
        modifier = Modifier
            .defaultMinSize(minHeight = 1.dp)
            .fillMaxSize()
            .background(Color.White),
    ) {
        // Screen content is built only while the sheet is visible. Screens with no branch here
        // show a spinner.
        if (sheetState.isVisible) when (screen) {
            // Lot detail: closing hides the sheet and clears the lot; a bid goes to the socket.
            is MenuItem.DividerItem -> LotBottomSheetCotent(
                state = lotsViewState,
                onClose = HideSheetAndClearLot(scope, screensSheetViewModel, lotsViewModel),
                onBid = SendBidFromLots(lotsViewModel),
            )
            // Document actions: closing returns to the payments tab.
            is MenuItem.DocumentItem -> DocumentActionsScreen(
                document = screen.document,
                onClose = SetPaymentsScreenAndHideSheet(scope, screensSheetViewModel),
            )
            // Order detail: edit opens the editor, tariff actions go to the orders view model.
            is MenuItem.EmptyStateItem -> OrderBottomSheetContent(
                state = ordersViewState,
                onClose = HideSheetAndClearOrder(scope, screensSheetViewModel, ordersViewModel),
                onEdit = OrderSelectedHandler(editorViewModel, screensSheetViewModel),
                onAction = SendActionReference(ordersViewModel),
            )
            // Order editor: back returns to the order detail.
            is MenuItem.FooterItem -> OrderEditorView(ShowEmptyStateAction(scope, screensSheetViewModel), {})
            is MenuItem.StringListItem -> showOfferFault(
                list = screen.items,
                onClose = SetLoadsScreenAndHideSheet(scope, screensSheetViewModel),
            )
            // Offer success: closing reloads the orders and hides the sheet.
            is MenuItem.OrderItem -> showOfferSuccess(screen.order, ShowAvailableLotsAction(scope, ordersViewModel, screensSheetViewModel))
            is MenuItem.HeaderItem -> OrderCodeView(HideLoadsSheetAction(scope, screensSheetViewModel))
            else -> CircularProgressIndicator()
        // While the sheet is hidden, a 1dp placeholder keeps its content non-empty
        } else Spacer(Modifier.height(1.dp))
    }
}
