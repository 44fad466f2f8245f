/*
 * Draws a labelled round checkbox for the gas station map screen. CheckBoxGas puts the indicator
 * and a 12sp label in one row, and clicking anywhere in that clipped row calls the given listener.
 * It keeps no state, so the caller owns isChecked and must change it in that listener for the
 * indicator to redraw. DeliverCheckbox only draws the indicator from the checked flag.
 */
package com.norvirio.driver.gas_station.presentation.map.ui

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.deliver.driver.R

@Composable
internal fun CheckBoxGas(
    text: String,
    isChecked: Boolean,
    clickLister: () -> Unit
) {
    // Clipping before clickable keeps the click ripple inside the 20dp rounded shape.
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(20.dp))
            .clickable(onClick = clickLister),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        DeliverCheckbox(
            checked = isChecked,
            onCheckedChange = { clickLister() },
        )
        Text(
            text = text,
            modifier = Modifier.padding(start = 10.dp),
            fontFamily = FontFamily(
                Font(
                    resId = R.font.mulish_regular
                ),
            ),
            fontSize = 12.sp,
        )
    }
}

@Composable
internal fun DeliverCheckbox(
    checked: Boolean,
    onCheckedChange: () -> Unit,
) {
    // The 21dp side is also the corner radius, so the box draws as a circle. Checked, a 6dp border
    // on each side leaves a 9dp hollow centre (21 - 2 × 6); unchecked, the ring is 1dp.
    val size = 21

    // Round indicator: a thick primary-coloured border marks the checked state.
    Box(
        modifier = Modifier
            .size(size.dp)
            .border(
                width = if (checked) 6.dp else 1.dp,
                color = if (checked) MaterialTheme.colors.primary else Color.Blue,
                shape = RoundedCornerShape(size.dp)
            ),
    )
}
