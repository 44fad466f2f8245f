/*
 * Each item renders itself as composable content, taking no arguments and returning nothing.
 */
package com.norvirio.driver.app.presentation.compose_ui

import androidx.compose.runtime.Composable

/**
 * Implementations draw one item of a dropdown list.
 */
interface DropdownItemRenderer {
    @Composable
    fun toDropdownItem()
}
