package com.norvirio.driver.carrier.presentation.main_ui.ui.documents.view

import androidx.compose.ui.graphics.Color

// Working form of RowColor.java/RowColors.java (compiled form, kept out of the build).

/** A pair of colors, one for each check state of a row. */
data class RowColor(val checkedColor: Color, val uncheckedColor: Color)

/** The first color is the checked one and the second the unchecked one. */
val defaultRowColors = RowColor(Color(0xFFDDF0DD), Color(0xFFFFFF91))
