/*
 * Makes a click callback that reads the screen when clicked, not when built. AvailableLotsItem
 * switches to SpacerItem, LoadsItem switches to ErrorItem, and any other screen stays unchanged.
 */
package com.norvirio.driver.carrier.presentation.main_ui

import androidx.compose.runtime.State
import com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels.ScreensSheetViewModel

private fun screenClickHandler(
    screensSheetViewModel: ScreensSheetViewModel,
    screenState: State<Screens>,
): () -> Unit = {
    when (screenState.value) {
        is Screens.AvailableLotsItem -> screensSheetViewModel.setScreen(Screens.SpacerItem)
        is Screens.LoadsItem -> screensSheetViewModel.setScreen(Screens.ErrorItem)
        else -> Unit
    }
}
