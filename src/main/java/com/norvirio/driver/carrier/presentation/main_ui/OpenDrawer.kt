/*
 * Suspends while the scaffold's drawer animates open, so it must be called from a coroutine.
 */
package com.norvirio.driver.carrier.presentation.main_ui

import androidx.compose.material.ScaffoldState

private suspend fun openDrawer(scaffoldState: ScaffoldState) {
    scaffoldState.drawerState.open()
}
