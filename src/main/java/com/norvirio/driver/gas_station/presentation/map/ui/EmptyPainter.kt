package com.norvirio.driver.gas_station.presentation.map.ui

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter

/** Painter with a 1x1 intrinsic size that draws nothing. */
class EmptyPainter: Painter(){
    /**
     * Reports a non-zero 1x1 size even though nothing is drawn.
     */
    override val intrinsicSize: Size get() = Size(1f, 1f)
    override fun DrawScope.onDraw() {
    }
}
