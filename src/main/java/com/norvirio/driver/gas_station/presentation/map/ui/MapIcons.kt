/*
 * Holds the six painters used for the map icons as one value. Any painter left unset stays an
 * EmptyPainter, which draws nothing at a 1x1 size.
 */
package com.norvirio.driver.gas_station.presentation.map.ui

import androidx.compose.ui.graphics.painter.Painter

/** Painters for the map icons; every one defaults to an empty painter. */
data class MapIcons(
    val qrPainter: Painter = EmptyPainter(),
    val fuelPainter: Painter = EmptyPainter(),
    val navPainter: Painter = EmptyPainter(),
    val gazpromPainter: Painter = EmptyPainter(),
    val optiPainter: Painter = EmptyPainter(),
    val partnerPainter: Painter = EmptyPainter()
) {
    /**
     * Builds the text from each painter's own toString, with one short label per painter.
     */
    override fun toString(): String =
        "DrawableResource(qr=" + qrPainter + ", fuel=" + fuelPainter + ", navi=" + navPainter +
            ", gazprom=" + gazpromPainter + ", opti=" + optiPainter + ", partner=" + partnerPainter + ")"
}
