/*
 * Handles a tap on a document by launching a coroutine in the given scope that puts a document
 * entry on the sheet, then marks the sheet as shown.
 */
package com.norvirio.driver.carrier.presentation.main_ui

import com.norvirio.driver.carrier.domain.model.DomainDocument
import com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels.ScreensSheetViewModel
import com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels.SheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class BaseCarrierScreenDocumentClick(
    private val scope: CoroutineScope,
    private val screensSheetViewModel: ScreensSheetViewModel,
) : (DomainDocument) -> Unit {
    override fun invoke(document: DomainDocument) {
        scope.launch {
            // The sheet's content is set before the shown state, so it is in place when visibility
            // changes.
            screensSheetViewModel.setSheetScreen(MenuItem.DocumentItem(document))
            screensSheetViewModel.setSheet(SheetState.SHOWN)
        }
    }
}
