/*
 * Returns a composable lambda instead of drawing right away; when the caller invokes it, a column
 * places a top app bar showing the caption above the given content. Elevation is taken as dp.
 */
package com.norvirio.driver.app.presentation.compose_ui

import androidx.compose.foundation.layout.Column
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import ru.deliver.driver.R

@Composable
fun commonNavBar(
    elevation: Float = 0f,
    iconResId: Int? = R.drawable.ic_menu,
    caption: String,
    onMenuClickListener: () -> Unit,
    content: @Composable () -> Unit
): @Composable () -> Unit = {
    Column {
        TopAppBar(
            title = { Text(text = caption) },
            // The menu button is only shown when an icon is given
            navigationIcon = iconResId?.let { icon ->
                {
                    // The whole button is built only when iconResId is non-null; passing null
                    // leaves the navigation slot empty.
                    IconButton(onClick = onMenuClickListener) {
                        Icon(painter = painterResource(id = icon), contentDescription = null)
                    }
                }
            },
            elevation = elevation.dp
        )
        // Content sits below the bar in the same column, so it starts after the bar's height.
        content()
    }
}
