/*
 * Suspends while the scaffold's drawer animates to closed, so it must be called from a coroutine.
 */
package com.norvirio.driver.carrier.presentation.main_ui

import androidx.compose.material.ScaffoldState

private suspend fun closeDrawer(scaffoldState: ScaffoldState) {
    scaffoldState.drawerState.close()
}
