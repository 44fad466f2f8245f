/*
 * Wraps composable content by calling it directly, with no added layout or styling.
 */
package com.norvirio.driver.app.presentation.compose_ui

import androidx.compose.runtime.Composable

val otpViewContent: @Composable (@Composable () -> Unit) -> Unit = { content ->
    content()
}
