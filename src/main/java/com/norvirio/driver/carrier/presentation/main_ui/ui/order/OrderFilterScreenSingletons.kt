/*
 * Holds the order filter screen's field and button labels as lambdas, created when the object is
 * first read, so every use of the screen gets the same instances.
 */
package com.norvirio.driver.carrier.presentation.main_ui.ui.order

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

/**
 * Labels with no receiver fill plain text slots. The cancel and find-order labels take RowScope
 * for button content.
 */
internal object OrderFilterScreenSingletons {
    /**
     * Only the text is defined here; the colours, enabling and click handling come from the Button
     * that receives it.
     */
    public val cancelButtonLabel: @Composable RowScope.() -> Unit = {
        Text("Отменить")
    }
    public val destinationLabel: @Composable () -> Unit = {
        Text("Куда")
    }
    public val originLabel: @Composable () -> Unit = {
        Text("Откуда")
    }
    public val semitrailerTypeLabel: @Composable () -> Unit = {
        Text("Тип полуприцепа")
    }
    public val driverLabel: @Composable () -> Unit = {
        Text("Водитель")
    }
    public val statusLabel: @Composable () -> Unit = {
        Text("Статус")
    }
    /**
     * Field labels like this one are passed as label slots, and the screen that uses them decides
     * the field's behaviour.
     */
    public val orderNumberLabel: @Composable () -> Unit = {
        Text("№ Заказа")
    }
    public val findOrderButtonLabel: @Composable RowScope.() -> Unit = {
        Text("Найти Заказ")
    }
}
