/*
 * Holds the editor's three field labels and its confirm button label as lambdas created once with
 * the object, so OrderEditorView passes the same instances on every recomposition.
 */
package com.norvirio.driver.carrier.presentation.main_ui.ui.order

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

internal object OrderEditorViewSingletons {
    /**
     * The text matches driverLabel on the filter screen, but the two are separate values, so
     * changing one leaves the other as it is.
     */
    public val driverLabel: @Composable () -> Unit = {
        Text("Водитель")
    }
    /**
     * These have no receiver, so they fit DropDown's label slot rather than a Button's row
     * content.
     */
    public val tractorLabel: @Composable () -> Unit = {
        Text("Тягач")
    }
    public val semitrailerLabel: @Composable () -> Unit = {
        Text("Полуприцеп")
    }
    /**
     * The text is identical to the confirm label in the code view.
     */
    public val confirmButtonLabel: @Composable RowScope.() -> Unit = {
        Text("Подтвердить")
    }
}
