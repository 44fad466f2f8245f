/*
 * Declares an empty composable Column that is arranged at the top and aligned to the start. Its
 * ColumnScope receiver means it can only be called inside a Column, and it emits a layout with no
 * children.
 */
package com.norvirio.driver.carrier.presentation.main_ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
private fun ColumnScope.Dummy() {
    Column(
        Modifier,
        Arrangement.Top,
        Alignment.Start
    ) {

    }
}
