/*
 * Provides a reusable composable lambda that shows the fixed "Ваша ставка" label.
 */
package com.norvirio.driver.carrier.presentation.main_ui.ui.tariffs

import androidx.compose.material.Text
import androidx.compose.runtime.Composable

internal val yourRateContent: @Composable () -> Unit = @Composable {
    Text(
        "Ваша ставка",
    )
}
