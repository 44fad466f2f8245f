package com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels

import androidx.compose.material.ModalBottomSheetValue

/**
 * An enum representing the state of the sheet.
 *
 * This enum is used to define the possible states of a sheet, which is a UI element that slides up from the bottom of the screen.
 *
 * Members:
 * state: A ModalBottomSheetValue object that represents the state of the sheet.
 * SHOWN: The sheet is visible to the user.
 * HIDDEN: The sheet is not visible to the user.
 */
enum class SheetState(val state: ModalBottomSheetValue) {
    /**
     * Expanded rather than HalfExpanded, so SHOWN always opens the sheet to full height.
     */
    SHOWN(ModalBottomSheetValue.Expanded),
    HIDDEN(ModalBottomSheetValue.Hidden)
}
