/*
 * Shows the selected lot's details in a bottom sheet from the lots view state, passing close and
 * bid actions through to the detail view.
 */
package com.norvirio.driver.carrier.presentation.main_ui.ui.lots

import androidx.compose.runtime.Composable

import com.norvirio.driver.carrier.domain.model.OutBid
import com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels.LotsViewModel

@Composable
fun LotBottomSheetCotent(
    state: LotsViewModel.ViewState,
    onClose: () -> Unit,
    onBid: (OutBid) -> Unit
) {
    // With no lot selected, the sheet has no content.
    if (state.selectedLot != null) {
        LotDetailView(
            lot = state.selectedLot,
            profile = state.settings!!.profile,
            tariffs = state.settings.tariffs,
            onClose = onClose,
            onNavi = {},
            bidClick = onBid,
        )
    }
}
