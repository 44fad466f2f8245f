/*
 * Draws a 48dp white header strip for a bottom sheet, with rounded top corners, a grey drag handle
 * in the middle and a grey close icon on the right that calls onClose. Because the row uses
 * SpaceBetween with exactly three children, the blank spacer on the left balances the icon on the
 * right, which keeps the handle close to the centre.
 */
package com.norvirio.driver.app.presentation.compose_ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun BottomSheetCaption(onClose: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White, RoundedCornerShape(topStart = 26.dp, topEnd = 26.dp))
            .height(48.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Counterweight to the roughly 64dp icon: in a row of width W, the gaps are (W − 182)/2
        // each, so the handle's centre falls at W/2 + 1dp.
        Spacer(modifier = Modifier.width(66.dp))
        // Padding comes before the size modifiers, so the handle takes up 52x20dp but the grey
        // pill is painted only on the inner 52x4dp.
        Spacer(
            modifier = Modifier
                .padding(vertical = 8.dp)
                .align(Alignment.CenterVertically)
                .width(52.dp)
                .height(4.dp)
                .background(Color(0xffc8c8c8), shape = RoundedCornerShape(2.dp))
        )

        // size(64.dp) is limited by the 48dp row height to 64x48dp. The padding then leaves a
        // 32x32dp inner area, which is where the icon is drawn and, because clickable comes after
        // the padding, the only part that reacts to taps.
        Icon(
            Icons.Default.Close,
            contentDescription = "close",
            tint = Color(0xffc8c8c8),
            modifier = Modifier
                .size(64.dp)
                .padding(horizontal = 16.dp, vertical = 8.dp)
                .clickable(onClick = onClose)
            ,
        )
    }
}
