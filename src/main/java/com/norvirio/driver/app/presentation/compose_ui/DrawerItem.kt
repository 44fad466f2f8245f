/*
 * Holds a label and the callback run for that entry.
 */
package com.norvirio.driver.app.presentation.compose_ui

data class DrawerItem(
    val name: String,
    val onClick: () -> Unit
)
