package com.norvirio.driver.app.presentation.compose_ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout

@Composable
fun EquiSpacedRow(
    modifier: Modifier = Modifier,
    elements: Int = 3,
    content: @Composable () -> Unit
) {
    // elements must be above zero. With maxWidth 1000 and 3 elements each child gets 333 px and
    // the last 1 px stays empty.
    Layout(content = content,modifier = modifier) { measurables, constraints ->
        // Every child gets an equal share of the available width
        val childWidth = constraints.maxWidth / elements
        // minWidth is capped so it never exceeds the narrower maxWidth.
        val childConstraints =
            constraints.copy(minWidth = minOf(constraints.minWidth, childWidth),
                maxWidth = childWidth)
        val placeables = measurables.map { it.measure(childConstraints) }
        // A row with no children (a station with nothing to show) is 0 high.
        val height = placeables.maxOfOrNull { it.height } ?: 0
        layout(constraints.maxWidth, height) {
            placeables.forEachIndexed { i, placeable ->
                placeable.placeRelative(x = i * childWidth, y = 0)
            }
        }
    }
}
