/*
 * Holds the offer success view's single button label as a field of an object, created once with
 * the object and then read by reference.
 */
package com.norvirio.driver.carrier.presentation.main_ui.ui.order

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

internal object OfferSuccessSingletons {
    /**
     * One shared instance stays equal across recompositions, so the receiving button can skip.
     */
    public val findMoreButtonLabel: @Composable RowScope.() -> Unit = {
        Text("Найти еще загрузку")
    }
}
