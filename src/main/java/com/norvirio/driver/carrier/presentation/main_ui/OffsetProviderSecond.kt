/*
 * Returns IntOffset(0, 52) for every size, the same value that offsetProviderFirst gives.
 */
package com.norvirio.driver.carrier.presentation.main_ui

import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize

private val offsetProviderSecond: (IntSize) -> IntOffset = { _: IntSize ->
    IntOffset(0, 52)
}
