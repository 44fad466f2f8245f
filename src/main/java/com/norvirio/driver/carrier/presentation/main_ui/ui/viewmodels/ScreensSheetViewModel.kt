package com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norvirio.driver.carrier.presentation.main_ui.MenuItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * ScreensSheetViewModel is a class that extends ViewModel and provides state flows for the
 * current screen and the screen displayed in a sheet, as well as functions to set these states and
 * hide the sheet.
 */
class ScreensSheetViewModel : ViewModel() {
    // Mutable state flow for the current screen
    private val _screen =
        MutableStateFlow<MenuItem>(MenuItem.AdditionalAgreementItem)

    // State flow for the current screen
    val screenFlow = _screen.asStateFlow()

    // Mutable state flow for the screen displayed in a sheet
    private val _sheetScreen = MutableStateFlow<MenuItem>(MenuItem.DividerItem)

    // State flow for the screen displayed in a sheet
    val sheetScreenFlow = _sheetScreen.asStateFlow()

    // Mutable state flow for the sheet state
    private val _sheet = MutableStateFlow(SheetState.HIDDEN)

    // State flow for the sheet state
    val sheetFlow = _sheet.asStateFlow()

    // The names the screens read the same flows under
    val screen = screenFlow
    val sheetScreen = sheetScreenFlow
    val sheetState = sheetFlow
    val sheet = sheetFlow

    // Function to set the current screen
    fun setScreen(screen: MenuItem) {
        // viewModelScope uses the main dispatcher, so a call from another thread posts this write
        // instead of applying it before return. Once the ViewModel is cleared, the write is
        // dropped.
        viewModelScope.launch {
            _screen.value = screen
        }
    }

    // Function to set the sheet state
    fun setSheet(sheetState: SheetState) {
        // Same dispatching as setScreen, so calls from the main thread take effect in call order.
        viewModelScope.launch {
            _sheet.value = sheetState
        }
    }

    // Function to set the screen displayed in a sheet
    fun setSheetScreen(screen: MenuItem) {
        // Changing the sheet's content does not open the sheet; visibility is set only through
        // _sheet.
        viewModelScope.launch {
            _sheetScreen.value = screen
        }
    }

    // Sets the screen displayed in the sheet and opens the sheet, in that order
    fun showSheetScreen(screen: MenuItem) {
        setSheetScreen(screen)
        setSheet(SheetState.SHOWN)
    }

    fun setSheetState(sheetState: SheetState) = setSheet(sheetState)

    // Opens the filter screen of the current tab: lots -> SpacerItem, loads -> ErrorItem
    fun openFilter(screen: MenuItem) {
        when (screen) {
            is MenuItem.AvailableLotsItem -> setScreen(MenuItem.SpacerItem)
            is MenuItem.LoadsItem -> setScreen(MenuItem.ErrorItem)
            else -> Unit
        }
    }

    // Function to hide the sheet
    fun hide() {
        // Only visibility is reset, so the last sheet screen stays in sheetScreenFlow and shows
        // again on the next open.
        viewModelScope.launch {
            _sheet.value = SheetState.HIDDEN
        }
    }
}
