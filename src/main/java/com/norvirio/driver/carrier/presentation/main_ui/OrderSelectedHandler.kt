/*
 * Handles a picked order by passing it to checkConditionsThen with prepareForOrder as the
 * follow-up, then opening the FooterItem sheet screen.
 */
package com.norvirio.driver.carrier.presentation.main_ui

import com.norvirio.driver.carrier.domain.model.DomainOrder
import com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels.EditorViewModel
import com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels.ScreensSheetViewModel

class OrderSelectedHandler(
    private val editorViewModel: EditorViewModel,
    private val screensSheetViewModel: ScreensSheetViewModel
): Function1<DomainOrder, Unit> {
    override fun invoke(order: DomainOrder) {
        editorViewModel.checkConditionsThen(
            order = order,
            func = editorViewModel::prepareForOrder
        )
        // Runs after checkConditionsThen returns, whatever that check decided.
        screensSheetViewModel.showSheetScreen(MenuItem.FooterItem)
    }
}
