package com.norvirio.driver.app.presentation.compose_ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Vertical gap of the given height, 12dp by default. Callers name the height dp, spaceHeight,
 * spaceSize, size or height; each name defaults to the one before it, so the one given wins.
 */
@Composable
fun VSpace(
    dp: Dp = 12.dp,
    spaceHeight: Dp = dp,
    spaceSize: Dp = spaceHeight,
    size: Dp = spaceSize,
    height: Dp = size,
) = Spacer(
    modifier = Modifier.height(height),
)

/** Vertical gap of height dp. */
@Composable
fun VSpace(height: Int) = VSpace(height.dp)

/** Vertical gap of dp dp. */
@Composable
fun VSpace(dp: Float) = VSpace(dp.dp)

/** Vertical gap of this many dp. */
@Composable
fun Int.vSpacer() = VSpace(this.dp)

/**
 * Horizontal gap of the given width, 12dp by default, named dp, spaceSize, size or space.
 */
@Composable
fun HSpace(
    dp: Dp = 12.dp,
    spaceSize: Dp = dp,
    size: Dp = spaceSize,
    space: Dp = size,
) = Spacer(
    modifier = Modifier.width(space),
)

/**
 * Vertical line that fills the available height.
 */
@Composable
fun VDivider(
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colors.onSurface.copy(alpha = 0.12f),
    thickness: Dp = 1.dp,
    startIndent: Dp = 0.dp,
) {
    // A zero thickness is drawn as a one pixel line
    val targetThickness = if (thickness == 0.dp) (1f / LocalDensity.current.density).dp else thickness
    // The indent padding comes before width and background. It adds space beside the line and
    // leaves the coloured area exactly targetThickness wide.
    val indentMod = if (startIndent != 0.dp) {
        Modifier.padding(start = startIndent)
    } else {
        Modifier
    }

    Box(
        modifier = modifier
            .then(indentMod)
            .fillMaxHeight()
            .width(targetThickness)
            .background(color = color)
    )
}

/** Vertical line of the given thickness. */
@Composable
fun VDivider(thickness: Dp) = VDivider(Modifier, thickness = thickness)
