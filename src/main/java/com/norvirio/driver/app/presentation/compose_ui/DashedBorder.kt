/*
 * Draws a dashed border over any composable's content with a given brush, following a given shape.
 * The border geometry is built inside a draw cache by a block that is remembered against the
 * shape, width, dash lengths and brush. Rectangles get a single dashed stroke moved in by half its
 * width. Other shapes get a wider dashed stroke along a shrunken copy of the outline, clipped to
 * the full shape, with a hairline dashed trace of the shape's own edge on top.
 */
package com.norvirio.driver.app.presentation.compose_ui

import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.isSimple
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.graphics.drawscope.withTransform
import androidx.compose.ui.platform.debugInspectorInfo
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Returns this modifier followed by the border; on is the length of each dash and off is the gap
 * after it, both turned into pixels for the dash path effect.
 */
fun Modifier.dashedBorder(
    width: Dp,
    brush: Brush,
    shape: Shape,
    on: Dp, off: Dp
): Modifier = composed(
    inspectorInfo = debugInspectorInfo {
        // Only the width, the color or brush, and the shape show in the inspector, and a solid
        // color brush is shown by its color value.
        properties["width"] = width
        if (brush is SolidColor) {
            properties["color"] = brush.value
        } else {
            properties["brush"] = brush
        }
        properties["shape"] = shape
    }
) {
    // Keyed on every input the border reads, so a change to any of them gives drawWithCache a new
    // block and a rebuilt cache.
    val onBuildDrawCache: CacheDrawScope.() -> DrawResult =
        remember(shape, width, on, off, brush) {
            {
                // The outline is built for the full layout size and the current layout direction,
                // so it matches the node's bounds.
                val outline: Outline = shape.createOutline(size, layoutDirection, this)
                // A zero width is drawn as a one pixel line
                val strokeWidthPx =
                    if (width == 0.dp) {
                        1.0f
                    } else {
                        width.toPx()
                    }

                var insetOutline: Outline? = null
                var stroke: Stroke? = null
                var pathClip: Path? = null
                // These stay null or zero when no stroke is built, and the draw block reads them
                // to pick its path.
                var inset = 0f
                var insetPath: Path? = null

                // A zero-sized layout gets no stroke, so only the content is drawn.
                if (strokeWidthPx > 0f && size.minDimension > 0f) {
                    // A rectangle needs no clip, because it is later drawn as a rect moved in by
                    // half the stroke width.
                    if (outline is Outline.Rectangle) {
                        stroke = Stroke(
                            width = strokeWidthPx,
                            pathEffect = PathEffect.dashPathEffect(floatArrayOf(on.toPx(), off.toPx()))
                        )
                    } else {
                        // Widen the stroke and shrink the outline so the dashes stay inside the bounds
                        val strokeWidth = strokeWidthPx * 1.2f
                        // For example, a 10px border gives a 12px stroke and an inset of 10 - 6 =
                        // 4px, so the inset outline is 8px smaller each way and its stroke spans
                        // -2 to 10px, leaving 10px inside once the clip trims it.
                        inset = strokeWidthPx - strokeWidth / 2
                        val insetSize = Size(size.width - inset * 2, size.height - inset * 2)
                        insetOutline = shape.createOutline(insetSize, layoutDirection, this)
                        stroke = Stroke(
                            width = strokeWidth,
                            pathEffect = PathEffect.dashPathEffect(floatArrayOf(on.toPx(), off.toPx()))
                        )

                        // The full-size outline as a path, used both to clip the wide stroke and
                        // as the hairline edge.
                        pathClip = if (outline is Outline.Rounded) {
                            Path().apply {
                                addRoundRect(outline.roundRect)
                            }
                        } else if (outline is Outline.Generic) {
                            outline.path
                        } else {
                            null
                        }

                        val currentInsetOutline = insetOutline
                        // A rounded rect with equal corners is drawn later with drawRoundRect and
                        // needs no path here; other inset outlines are copied into a path and
                        // moved by the inset, because they were built at the origin.
                        insetPath = if (currentInsetOutline is Outline.Rounded &&
                            !currentInsetOutline.roundRect.isSimple
                        ) {
                            Path().apply {
                                addRoundRect(currentInsetOutline.roundRect)
                                translate(Offset(inset, inset))
                            }
                        } else if (currentInsetOutline is Outline.Generic) {
                            Path().apply {
                                addPath(currentInsetOutline.path, Offset(inset, inset))
                            }
                        } else {
                            null
                        }
                    }
                }

                onDrawWithContent {
                    // The content is drawn first, so the border lies on top of it.
                    drawContent()

                    val currentStroke = stroke
                    // Null when the size ruled out a stroke.
                    if (currentStroke != null) {
                        val drawnInsetOutline = insetOutline
                        val clip = pathClip
                        if (drawnInsetOutline != null && clip != null) {
                            // Simple means all four corners share one radius, so the top-left
                            // radius below stands for every corner.
                            val useRectPath = drawnInsetOutline is Outline.Rounded &&
                                    drawnInsetOutline.roundRect.isSimple

                            // Dashed inset outline, clipped to the shape
                            withTransform({
                                // Only the rect case is translated, because insetPath was already
                                // offset when it was built.
                                clipPath(clip)
                                if (useRectPath) {
                                    translate(inset, inset)
                                }
                            }) {
                                if (useRectPath) {
                                    val rect = (insetOutline as Outline.Rounded).roundRect
                                    drawRoundRect(
                                        brush = brush,
                                        topLeft = Offset(rect.left, rect.top),
                                        size = Size(rect.right - rect.left, rect.bottom - rect.top),
                                        cornerRadius = rect.topLeftCornerRadius,
                                        style = currentStroke
                                    )
                                } else {
                                    insetPath?.let {
                                        drawPath(
                                            path = it,
                                            brush = brush,
                                            style = currentStroke
                                        )
                                    }
                                }
                            }

                            // Hairline dashed outline of the shape itself
                            clipRect {
                                // A stroke width of 0 draws a hairline, tracing the shape's true
                                // edge with the same dash pattern; clipRect with no arguments
                                // clips to the full draw size.
                                if (useRectPath) {
                                    val rect = (outline as Outline.Rounded).roundRect
                                    drawRoundRect(
                                        brush = brush,
                                        topLeft = Offset(rect.left, rect.top),
                                        size = Size(rect.right - rect.left, rect.bottom - rect.top),
                                        cornerRadius = rect.topLeftCornerRadius,
                                        style = Stroke(
                                            width = 0f,
                                            pathEffect = PathEffect.dashPathEffect(floatArrayOf(on.toPx(), off.toPx()))
                                        )
                                    )
                                } else {
                                    drawPath(
                                        path = clip,
                                        brush = brush,
                                        style = Stroke(
                                            width = 0f,
                                            pathEffect = PathEffect.dashPathEffect(floatArrayOf(on.toPx(), off.toPx()))
                                        )
                                    )
                                }
                            }
                        } else {
                            // Moving the rect in by half the stroke keeps the whole stroke inside
                            // the bounds: a 100x40 area with a 4px stroke draws a 96x36 rect at
                            // (2,2), whose stroke spans 0 to 100 and 0 to 40.
                            val rectStroke = currentStroke.width
                            val halfStroke = rectStroke / 2
                            drawRect(
                                brush = brush,
                                topLeft = Offset(halfStroke, halfStroke),
                                size = Size(
                                    size.width - rectStroke,
                                    size.height - rectStroke
                                ),
                                style = currentStroke
                            )
                        }
                    }
                }
            }
        }
    // Chaining with then keeps the modifiers that came before this one.
    this.then(Modifier.drawWithCache(onBuildDrawCache))
}
