/*
 * Extends Modifier with a dashed stroke along a shape's outline, drawn over the element's own
 * content. Stroke width, dash and gap are given in dp and turned into pixels with the current
 * density, so the pattern keeps its look across screens. By default a dash is as long as the
 * stroke and each gap is twice that: strokeWidth 2 gives 2 dp dashes with 4 dp gaps.
 */
package com.norvirio.driver.app.presentation.compose_ui

import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.Shape

/**
 * Adds a colored dashed border around the given view.
 */
fun Modifier.dashedBorder(
    strokeWidth: Float,
    color: Color,
    shape: Shape,
    dashLength: Float = strokeWidth,
    gapLength: Float = 2f * dashLength
): Modifier {
    val brush = SolidColor(color)
    // composed is needed because LocalDensity can only be read during composition, not when the
    // modifier chain is built.
    return composed {
        val density = LocalDensity.current
        val strokeWidthPx = with(density) { strokeWidth.dp.toPx() }
        val dashLengthPx = with(density) { dashLength.dp.toPx() }
        val gapLengthPx = with(density) { gapLength.dp.toPx() }
        this.then(
            Modifier.drawWithContent {
                drawContent()
                // Stroke the shape's outline on top of the content
                val outline = shape.createOutline(size, layoutDirection, this)
                // The interval array alternates on and off lengths, and phase 0 starts the path
                // with a dash; the stroke is centered on the outline edge.
                drawOutline(
                    outline = outline,
                    brush = brush,
                    style = Stroke(
                        width = strokeWidthPx,
                        pathEffect = PathEffect.dashPathEffect(floatArrayOf(dashLengthPx, gapLengthPx), 0f)
                    )
                )
            }
        )
    }
}
