/*
 * Holds the offer fault view's close button label as one composable lambda, created when the
 * object is first used and then reused.
 */
package com.norvirio.driver.carrier.presentation.main_ui.ui.order

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

internal object OfferFaultSingletons {
    /**
     * The RowScope receiver lets this fill a row-scoped slot, such as a button's content.
     */
    public val closeButtonLabel: @Composable RowScope.() -> Unit = {
        Text("Закрыть")
    }
}
