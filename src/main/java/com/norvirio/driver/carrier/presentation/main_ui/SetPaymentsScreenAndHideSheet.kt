/*
 * Switches to the payments section and closes the sheet. A coroutine launched in the given scope
 * sets the screen to PaymentsItem first and then the sheet to HIDDEN, and invoke does not wait for
 * either.
 */
package com.norvirio.driver.carrier.presentation.main_ui

import com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels.ScreensSheetViewModel
import com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels.SheetState

import kotlin.jvm.internal.Lambda

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class SetPaymentsScreenAndHideSheet(
    private val scope: CoroutineScope,
    private val screensSheetViewModel: ScreensSheetViewModel
) : Lambda<Unit>(0),
    () -> Unit {
    override operator fun invoke() {
        scope.launch {
            screensSheetViewModel.setScreen(MenuItem.PaymentsItem)
            screensSheetViewModel.setSheet(SheetState.HIDDEN)
        }
    }
}
