package com.norvirio.driver.carrier.presentation.main_ui

import androidx.compose.runtime.State
import com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels.ScreensSheetViewModel

/**
 * Reads the state when clicked, not when created. Only two screens change the screen; all others
 * are ignored.
 */
internal fun screenClickHandler(
    screensSheetViewModel: ScreensSheetViewModel,
    screenState: State<MenuItem>,
): () -> Unit = {
    when (screenState.value) {
        is MenuItem.AvailableLotsItem -> screensSheetViewModel.setScreen(MenuItem.SpacerItem)
        is MenuItem.LoadsItem -> screensSheetViewModel.setScreen(MenuItem.ErrorItem)
        else -> Unit
    }
}
