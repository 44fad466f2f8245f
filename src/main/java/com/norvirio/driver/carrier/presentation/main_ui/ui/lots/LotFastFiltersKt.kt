/*
 * Defines two lazy-list items that each insert a 14 dp HSpace.
 */
package com.norvirio.driver.carrier.presentation.main_ui.ui.lots

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.norvirio.driver.app.presentation.compose_ui.HSpace

/**
 * This has the same content as secondDelimiterItem, but the two are separate values, so editing
 * one does not change the other.
 */
internal val firstDelimiterItem: @Composable LazyItemScope.() -> Unit = {
    HSpace(
        space = 14.dp
    )
}

internal val secondDelimiterItem: @Composable LazyItemScope.() -> Unit = {
    HSpace(
        space = 14.dp
    )
}
