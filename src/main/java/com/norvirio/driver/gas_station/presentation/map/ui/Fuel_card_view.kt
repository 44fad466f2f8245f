/*
 * Renders a fuel card screen from a FuelCardState: the card image with its number, the holder
 * name, a reload icon beside limit and balance rows, and an action button. FuelCardView logs an
 * analytics event when it enters composition and runs an endless rotation. It derives a rotation
 * angle and a dimming alpha from the state and passes them down to DataBlock, which lays out the
 * rows through PropertyRow. While the state is Loading, the card content is dimmed to 0.2 alpha
 * and the reload icon spins. Every state is read through state.card, so every state must carry a
 * card.
 */
package com.norvirio.driver.gas_station.presentation.map.ui

import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.norvirio.driver.app.presentation.commonViewModel.FuelCardViewModel
import com.norvirio.driver.app.presentation.compose_ui.ComposeColors
import com.norvirio.driver.app.presentation.compose_ui.HSpace
import com.norvirio.driver.app.presentation.compose_ui.VSpace
import com.norvirio.driver.core.services.AnalyticEvent
import com.google.accompanist.flowlayout.FlowRow

import analytics.AnalyticsLogger

import ru.deliver.driver.gas_station.R

import androidx.compose.ui.graphics.Color

@Composable
fun FuelCardView(
    paddings: PaddingValues,
    state: FuelCardViewModel.FuelCardState,
    onClick: () -> Unit,
    onReloadClick: () -> Unit,
) {
    // Keyed on Unit, so the event is logged once each time the screen enters composition, not on
    // every recomposition or state change.
    LaunchedEffect(key1 = Unit) {
        AnalyticsLogger.logEvent(AnalyticEvent.FUEL_CARD)
    }


    val transition = rememberInfiniteTransition()
    val reloadAngle by transition.animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(
            animation = keyframes {
                durationMillis = 1000
            }
        )
    )

    // Outside Loading the angle is pinned to 0, so the icon rests upright as soon as loading ends,
    // whatever the transition's current value.
    val angle = if (state is FuelCardViewModel.FuelCardState.Loading) reloadAngle else 0f
    // This alpha dims the card image and the holder name; DataBlock applies the same 0.2 or 1 rule
    // on its own.
    val colorProgressBar = if (state is FuelCardViewModel.FuelCardState.Loading) 0.2f else 1f

    Column(
        modifier = Modifier
            .padding(paddings)
            .fillMaxSize()
    ) {
        Header()
        Column(
            modifier = Modifier
                .fillMaxSize(1f)
                .padding(16.dp),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            VSpace(24.dp)
            // The Box stacks the number text over the image, anchored to the bottom-start corner
            // with a 32dp inset.
            Box(modifier = Modifier.align(Alignment.CenterHorizontally)) {
                // With fillMaxWidth and Crop, the image is scaled to the full width and any
                // overflow is cut off rather than letterboxed.
                Image(
                    painter = painterResource(id = R.drawable.cardgpn),
                    contentDescription = "",
                    contentScale = ContentScale.Crop,
                    modifier = Modifier.fillMaxWidth(),
                    alpha = colorProgressBar
                )
                // Unlike the image, the number gets no alpha, so it stays fully opaque during
                // Loading.
                Text(
                    text = state.card.cardNumber,
                    color = Color.White,
                    modifier = Modifier
                        .align(Alignment.BottomStart)
                        .padding(32.dp),
                    style = MaterialTheme.typography.h6
                )
            }

            Column {
                Text(
                    text = state.card.holderName,
                    modifier = Modifier
                        .alpha(colorProgressBar)
                        .align(Alignment.Start),
                    style = MaterialTheme.typography.body1
                )
                VSpace()
                // DataBlock is a ColumnScope extension, so it can only be called inside a Column
                // such as this one.
                DataBlock(onReloadClick = onReloadClick, angle = angle, state = state)
            }

            // The button is clickable only in DisplayingData; in Loading or any other state it is
            // shown disabled.
            Button(
                shape = RoundedCornerShape(4.dp),
                onClick = onClick,
                modifier = Modifier
                    .padding(bottom = 12.dp)
                    .heightIn(min = 56.dp)
                    .align(Alignment.CenterHorizontally)
                    .fillMaxWidth(),
                enabled = state is FuelCardViewModel.FuelCardState.DisplayingData,
                content = fuelCardLambda,
            )
        }
    }
}

@Composable
fun Header() {
    // A 24dp band in the theme's primary colour, with only its bottom corners rounded, capping the
    // top of the screen.
    Spacer(
        Modifier
            .fillMaxWidth()
            .height(24.dp)
            .background(
                color = MaterialTheme.colors.primary,
                shape = RoundedCornerShape(0.dp, 0.dp, 32.dp, 32.dp)
            )
    )
}

@Composable
fun ColumnScope.DataBlock(
    onReloadClick: () -> Unit,
    angle: Float,
    state: FuelCardViewModel.FuelCardState,
) {
    Row(
        modifier = Modifier
            .padding(start = 0.dp)
            .align(Alignment.Start)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Modifier order matters: clickable comes before padding, so the tap area is 28 + 2×12 =
        // 52dp. Rotate comes last, so only the drawn icon spins, not the touch target.
        Icon(
            painter = painterResource(id = R.drawable.ic_reload),
            contentDescription = "",
            modifier = Modifier
                .clickable(onClick = onReloadClick)
                .padding(12.dp)
                .size(28.dp)
                .rotate(angle)
        )
        HSpace()
        // The same Loading-to-0.2 rule as colorProgressBar, recomputed here from the state.
        Column(
            modifier = Modifier.alpha(
                if (state is FuelCardViewModel.FuelCardState.Loading) 0.2f else 1f
            )
        ) {
            PropertyRow(header = "Лимит", data = state.card.limit)
            PropertyRow(header = "Остаток", data = state.card.balance)
        }
    }

}

@Composable
fun PropertyRow(header: String, data: String) {
    // FlowRow lets the value wrap under its header when the width runs out. Otherwise, the 80dp
    // minimum header width lines up the limit and balance values.
    FlowRow(modifier = Modifier.fillMaxWidth()) {
        Text(
            text = header,
            modifier = Modifier.defaultMinSize(minWidth = 80.dp),
            style = MaterialTheme.typography.body2,
            color = ComposeColors.colorSurface,
            maxLines = 1
        )
        Text(
            text = data,
            style = MaterialTheme.typography.body2,
            maxLines = 1
        )
    }
}
