/*
 * Supplies a label for a dialog button: "OK" in the theme's h2 style, typed as RowScope content so
 * it fits a Button slot.
 */
package com.norvirio.driver.app.presentation.compose_ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

val alertDialogContent: @Composable RowScope.() -> Unit = {
    Text("OK", style = MaterialTheme.typography.h2)
}
