/*
 * Defines two lazy-list items that each insert a 16 dp Spacer as a gap.
 */
package com.norvirio.driver.carrier.presentation.main_ui.ui.lots

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Modifier.size sets width and height together, so this spacer takes 16 dp along whichever axis
 * the list runs.
 */
internal val firstSpacerItem: @Composable LazyItemScope.() -> Unit = {
    Spacer(
        modifier = Modifier.size(
            size = 16.dp
        )
    )
}

internal val secondSpacerItem: @Composable LazyItemScope.() -> Unit = {
    Spacer(
        modifier = Modifier.size(
            size = 16.dp
        )
    )
}
