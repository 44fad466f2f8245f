package com.norvirio.driver.carrier.presentation.main_ui.ui.common

import androidx.compose.ui.graphics.Color

/**
 * Colours of CountedFilterButton. Enabled text takes the disabled background colour, and
 * in-circle text mirrors the plain text colours crosswise. All eight colours must match for two
 * instances to be equal.
 */
data class FilterButtonColors(
    val backgroundColorEnabled: Color = Color(0xFF272727),
    val backgroundColorDisabled: Color = Color.White,
    val textColorEnabled: Color = backgroundColorDisabled,
    val textColorDisabled: Color = Color.Black,
    val textInCircleColorEnabled: Color = textColorDisabled,
    val textInCircleColorDisabled: Color = textColorEnabled,
    val circleColorEnabled: Color = Color(0xFFE3E3E3),
    val circleColorDisabled: Color = Color(0xFF383838),
)
