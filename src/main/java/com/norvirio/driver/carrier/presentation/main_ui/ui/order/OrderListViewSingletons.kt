/*
 * Holds the orders list's find-load button label and two spacer items as lambdas on an object,
 * created once and reused so the list passes the same instances each time.
 */
package com.norvirio.driver.carrier.presentation.main_ui.ui.order

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object OrderListViewSingletons {
    /**
     * It takes a RowScope receiver for Button content, so it cannot be used as a lazy list item.
     */
    public val findLoadButtonLabel: @Composable RowScope.() -> Unit = {
        Text("Найти загрузку")
    }
    /**
     * The LazyItemScope receiver limits these to lazy list item content. The two spacers differ
     * only in size, 16.dp and 48.dp.
     */
    public val smallSpacer: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.size(16.dp))
    }
    public val largeSpacer: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.size(48.dp))
    }
}
