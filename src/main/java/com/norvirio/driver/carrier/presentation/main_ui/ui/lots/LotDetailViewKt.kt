/*
 * Supplies two ready-made row contents for buttons. One is a single text label in the theme's
 * primary colour, set in a medium font loaded from resources. The other is an 18 dp icon followed
 * by a text label.
 */
package com.norvirio.driver.carrier.presentation.main_ui.ui.lots

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The font family is built from one resource font each time this content composes. The colour is
 * read from the theme's primary, so it follows whichever theme is active.
 */
internal val textButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        text = "Встречное предложение",
        color = MaterialTheme.colors.primary,
        fontSize = 14.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = FontFamily(
            fonts = listOf(
                Font(
                    resId = ru.deliver.driver.R.font.mulish_medium
                )
            )
        )
    )
}

/**
 * The empty content description gives the icon no accessibility label, so the text beside it
 * carries the meaning. The RowScope receiver places the icon and text in one row.
 */
internal val callButtonContent: @Composable RowScope.() -> Unit = {
    Icon(
        painter = painterResource(id = ru.deliver.driver.carrier.R.drawable.ic_call_lots),
        contentDescription = "",
        modifier = Modifier.size(
            size = 18.dp
        )
    )

    Text(text = "Позвонить")
}
