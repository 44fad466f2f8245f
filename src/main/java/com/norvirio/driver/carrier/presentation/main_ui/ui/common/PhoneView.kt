/*
 * Draws a call button followed by a name that animates in and out. Only the icon box is clickable,
 * and it forwards taps to onClick. The isNameVisible flag alone decides whether the spinner and
 * name are shown, so the caller controls the reveal by recomposing with a new value.
 */
package com.norvirio.driver.carrier.presentation.main_ui.ui.common

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import ru.deliver.driver.R

@Composable
fun PhoneView(
    modifier: Modifier = Modifier,
    userName: String,
    isNameVisible: Boolean,
    onClick: () -> Unit,
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Order of modifiers matters here. Clickable comes first, so the whole box including its
        // padding takes taps. Background comes before padding, so the primary color fills 8dp
        // around the 24dp icon, giving a 40dp rounded square.
        Box(
            modifier = Modifier
                .clickable { onClick.invoke() }
                .background(
                    color = MaterialTheme.colors.primary,
                    shape = RoundedCornerShape(8.dp)
                )
                .padding(8.dp),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_call_black),
                tint = Color.Black,
                contentDescription = "optionalicon",
                modifier = Modifier.size(24.dp)
            )
        }
        // Enter and exit are animated whenever isNameVisible changes, instead of the row appearing
        // or vanishing at once.
        AnimatedVisibility(visible = isNameVisible) {
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                // No progress value is passed, so the indicator spins indefinitely beside the name
                // for as long as it is visible.
                CircularProgressIndicator(
                    modifier = Modifier
                        .padding(horizontal = 8.dp)
                        .size(24.dp)
                )
                // The text keeps 8dp of space on each side, and its light weight matches the light
                // font file it loads.
                Text(
                    modifier = Modifier.padding(start = 8.dp, end = 8.dp),
                    text = userName,
                    color = Color.Black,
                    fontSize = 14.sp,
                    fontFamily = FontFamily(Font(R.font.mulish_light)),
                    fontWeight = FontWeight.Light,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}
