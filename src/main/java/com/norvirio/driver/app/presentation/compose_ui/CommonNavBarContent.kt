/*
 * Draws a top bar in the primary colour with rounded bottom corners. It shows a centred caption,
 * an optional menu button at the top left, and content supplied by the caller. The instance is
 * configured through its constructor and then called like a composable function. `invoke` builds
 * everything inside one Box, so the caller's content is placed last and sits on top of the rest.
 */
package com.norvirio.driver.app.presentation.compose_ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.deliver.driver.R

class CommonNavBarContent(
    private val corners: Dp,
    private val menuIcon: Int?,
    private val onMenuClickListener: () -> Unit,
    private val content: @Composable BoxScope.() -> Unit,
    private val caption: String
) {
    @Composable
    operator fun invoke() {
        // The height adds half the corner radius below the 48dp bar row. For example, corners =
        // 32.dp gives 16dp + 48dp = 64dp in total, which leaves room for the curved bottom edge.
        Box(
                modifier = Modifier
                    .height(corners / 2 + 48.dp)
                    .fillMaxWidth()
                    .background(colorResource(R.color.colorPrimary), RoundedCornerShape(0.dp, 0.dp, corners, corners))
            ) {
            // The row is pinned to the top and is 48dp high, so the caption is centred within the
            // bar strip only and not within the rounded extra height.
            Row(
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .height(48.dp)
            ) {
                Text(
                    text = caption,
                    modifier = Modifier.align(Alignment.CenterVertically),
                    color = Color.White,
                    fontSize = 18.sp,
                    fontFamily = FontFamily(Font(R.font.mulish_bold)),
                    textAlign = TextAlign.Center
                )
            }
            // The click listener is only wired up when an icon is given; with a null icon it is
            // never invoked.
            if (menuIcon != null) {
                // The elevation arguments are default, pressed, disabled, hovered and focused, so
                // only a press raises the button (by 4dp). The "menu" test tag lets UI tests
                // locate it.
                Button(
                    onClick = { onMenuClickListener() },
                    modifier = Modifier
                        .align(Alignment.TopStart)
                        .testTag("menu"),
                    elevation = ButtonDefaults.elevation(0.dp, 4.dp, 0.dp, 0.dp, 0.dp),
                    content = {
                        Image(painter = painterResource(menuIcon), contentDescription = "menu", modifier = Modifier.size(24.dp))
                    }
                )
            }
            // The content runs in this BoxScope after the caption and button, so it draws above
            // them and can use Box alignment.
            content()
        }
    }
}
