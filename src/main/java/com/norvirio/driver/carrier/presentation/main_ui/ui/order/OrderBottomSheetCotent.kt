/*
 * Shows the selected order's details inside a bottom sheet, passing the state's bid settings and
 * the close, edit and action callbacks straight through to OrderDetailView.
 */
package com.norvirio.driver.carrier.presentation.main_ui.ui.order

import androidx.compose.runtime.Composable

import com.norvirio.driver.carrier.domain.model.DomainOrder
import com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels.OrdersViewModel

@Composable
fun OrderBottomSheetContent(
    state: OrdersViewModel.ViewState,
    onClose: () -> Unit,
    onEdit: (DomainOrder) -> Unit,
    onAction: (OrdersViewModel.ViewAction) -> Unit
) {
    // With no selected order the sheet renders nothing.
    state.selectedOrder?.let { order ->
        OrderDetailView(
            order = order,
            settings = state.bidSettings,
            onClose = onClose,
            onEdit = onEdit,
            onAction = onAction,
        )
    }

}
