/*
 * Draws the top bar's filter button. NavbarWithDilog supplies a full-width Box, and filterButton,
 * which needs BoxScope for its alignment, pins itself to that Box's top-right corner. A click goes
 * straight to the caller's callback, and a red dot marks the icon while a filter is active.
 */
package com.norvirio.driver.carrier.presentation.main_ui.ui.common

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import ru.deliver.driver.carrier.R

/**
 * Declared on BoxScope so Modifier.align is available, which means it can only be called from
 * inside a Box.
 */
@Composable
fun BoxScope.filterButton(isFiltrated: Boolean, onFilterClick: () -> Unit) {
    // Elevation is zero in every state except pressed, where it rises to 4dp.
    Button(
        modifier = Modifier.align(Alignment.TopEnd),
        onClick = {
            onFilterClick()
        },
        elevation = ButtonDefaults.elevation(
            defaultElevation = 0.dp,
            pressedElevation = 4.dp,
            disabledElevation = 0.dp,
            hoveredElevation = 0.dp,
            focusedElevation = 0.dp
        )
    ) {
        // The inner Box overlays the dot on the 24dp icon, and TopEnd alignment puts the 12dp dot
        // over the icon's upper-right quarter.
        Box {
            Icon(
                painter = painterResource(id = R.drawable.ic_filter),
                contentDescription = "filter",
                modifier = Modifier.size(24.dp)
            )
            if (isFiltrated) {
                Box(
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .size(12.dp)
                        .background(
                            color = Color.Red,
                            shape = CircleShape
                        )
                        .border(
                            width = 1.dp,
                            color = Color.Black,
                            shape = CircleShape
                        )
                )
            }
        }
    }
}

/**
 * The top bar's right-hand slot: the filter button over the full width, with a dot while a filter
 * is on.
 */
@Composable
fun NavbarWithDilog(isFiltered: Boolean, openDrawer: () -> Unit) {
    // The full-width Box lets the button's TopEnd alignment reach the right edge of the bar.
    Box(Modifier.fillMaxWidth()) {
        filterButton(isFiltered, openDrawer)
    }
}
