package com.norvirio.driver.app.presentation.compose_ui

import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.PathMeasure

/**
 * Each instance gets its own paints and path measure. All three fields are set only here.
 */
class ComposeStyle {
    val primaryPaint: Paint = Paint()
    val pathMeasure: PathMeasure = PathMeasure()
    val secondaryPaint: Paint = Paint()
}
