/*
 * Draws a gray placeholder card with a moving gradient for loading states. LoadingShimmer measures
 * the width available, works out the card's inner size in pixels and runs two endless animations
 * on one transition that carry a point diagonally across the card. Shimmer builds a linear
 * gradient ending at that point and starting gradientWidth pixels up and to the left, then paints
 * it inside a padded Surface. All sizes are dp passed as Float.
 */
package com.norvirio.driver.app.presentation.compose_ui

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp

@Composable
fun LoadingShimmer(
    imageHeight: Float,
    paddingHorizontal: Float = 20f,
    paddingVertical: Float = 8f,
) {
    BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
        // maxWidth.value is the available width in dp.
        val shimmerWidth = this.maxWidth.value
        val shimmerHeight = imageHeight
        // Horizontal padding is removed from both sides, vertical only once; 360 dp wide with
        // padding 20 gives 320 dp, which is 640 px at density 2.
        val width_Px = LocalDensity.current.run {
            (shimmerWidth - paddingHorizontal * 2).dp.toPx()
        }
        val height_Px = LocalDensity.current.run {
            (shimmerHeight - paddingVertical).dp.toPx()
        }

        // Band length is a fifth of the height in px: imageHeight 100, padding 8, density 2 gives
        // 184 px and a 36.8 px band.
        val gradientWidth = height_Px * 0.2f
        val transition = rememberInfiniteTransition()
        // Running to width plus band lets the band leave the edge fully before restarting, after a
        // 300 ms pause and 1300 ms of linear motion.
        val xShimmer = transition.animateFloat(
            initialValue = 0f,
            targetValue = (width_Px + gradientWidth),
            animationSpec = infiniteRepeatable(
                animation = tween(
                    durationMillis = 1300,
                    delayMillis = 300,
                    easing = LinearEasing,
                ),
                repeatMode = RepeatMode.Restart
            ), label = ""
        )
        // Same timing as x, so both coordinates reach their ends together and the band moves on a
        // diagonal.
        val yShimmer = transition.animateFloat(
            initialValue = 0f,
            targetValue = (height_Px + gradientWidth),
            animationSpec = infiniteRepeatable(
                animation = tween(
                    durationMillis = 1300,
                    delayMillis = 300,
                    easing = LinearEasing,
                ),
                repeatMode = RepeatMode.Restart
            ), label = ""
        )

        // Strong ends with a faint middle make the moving stripe look lighter than the rest.
        val shimmerColors = listOf(
            Color.Gray.copy(alpha = 0.9f),
            Color.Gray.copy(alpha = 0.3f),
            Color.Gray.copy(alpha = 0.9f)
        )

        // Reading value here makes this scope recompose on every animation frame.
        Shimmer(
            shimmerColors,
            xShimmer.value,
            yShimmer.value,
            imageHeight,
            gradientWidth,
            paddingHorizontal,
            paddingVertical
        )
    }
}

@Composable
fun Shimmer(
    colors: List<Color>,
    xShimmer: Float,
    yShimmer: Float,
    cardHeight: Float,
    gradientWidth: Float,
    paddingHorizontal: Float,
    paddingVertical: Float,
) {
    val brush = Brush.linearGradient(
        colors,
        start = Offset(xShimmer - gradientWidth, yShimmer - gradientWidth),
        end = Offset(xShimmer, yShimmer)
    )
    Surface(
        modifier = Modifier
            .padding(horizontal = paddingHorizontal.dp, vertical = paddingVertical.dp),
        shape = MaterialTheme.shapes.small,
    ) {
        // The box takes the full imageHeight, while the outer padding is added around it.
        Box(
            modifier = Modifier
                .fillMaxWidth(1.0f)
                .height(cardHeight.dp)
                .background(brush = brush)
        )
    }
}
