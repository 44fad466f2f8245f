package com.norvirio.driver.carrier.presentation.main_ui.ui.documents.view

import androidx.compose.ui.graphics.Color

/**
 * The first color is the checked one and the second is the unchecked one, matching the
 * RowColor constructor order.
 */
val defaultRowColors = RowColor(Color(0xFFDDF0DD), Color(0xFFFFFF91))
