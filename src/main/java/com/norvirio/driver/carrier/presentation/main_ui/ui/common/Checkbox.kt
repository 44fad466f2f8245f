/*
 * Draws a round checkbox marker and pairs it with a label in a clickable row. The marker keeps no
 * state of its own. It looks checked only when the caller passes a true flag. Every tap on the row
 * goes to the caller's callback, which must update that flag for the marker to change.
 */
package com.norvirio.driver.carrier.presentation.main_ui.ui.common

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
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
fun DeliverCheckbox(checked: Boolean, onCheckedChange: () -> Unit) {
    // An empty 21 dp Spacer with a fully rounded border forms the circle. When checked, a thick 6
    // dp border in the primary color fills most of it; otherwise a thin 1 dp gray ring shows.
    Spacer(modifier = Modifier
        .size(21.dp)
        .border(
            width = if (checked) 6.dp else 1.dp,
            color = if (checked) MaterialTheme.colors.primary else Color.Gray,
            shape = RoundedCornerShape(21.dp)
        ))
}

@Composable
fun CheckBoxGas(text: String, isChecked: Boolean, clickLister: () -> Unit) {
    // Clipping before clickable keeps the touch ripple inside the 20 dp rounded shape.
    Row(modifier = Modifier
        .clip(RoundedCornerShape(20.dp))
        .clickable(onClick = clickLister), verticalAlignment = Alignment.CenterVertically) {
        DeliverCheckbox(checked = isChecked, onCheckedChange = { clickLister.invoke() })
        Text(
            modifier = Modifier.padding(start = 10.dp), text = text,
            fontFamily = FontFamily(
                listOf(
                    Font(
                        resId = R.font.mulish_regular,
                    )
                )
            ), fontSize = 12.sp,
        )
    }
}
