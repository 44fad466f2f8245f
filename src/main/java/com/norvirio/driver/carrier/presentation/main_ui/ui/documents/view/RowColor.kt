package com.norvirio.driver.carrier.presentation.main_ui.ui.documents.view

import androidx.compose.ui.graphics.Color

/**
 * A pair of colors, one for each check state of a row.
 */
data class RowColor(val checkedColor: Color, val uncheckedColor: Color)
