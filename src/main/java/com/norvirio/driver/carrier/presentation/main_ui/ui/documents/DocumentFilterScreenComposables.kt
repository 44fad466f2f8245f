/*
 * Holds composable lambdas for the filter screen's text: a single-line grey order-number caption,
 * plus paid and unpaid labels scoped to RowScope so they can be passed as row-style button
 * content.
 */
package com.norvirio.driver.carrier.presentation.main_ui.ui.documents

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

/**
 * Labels shown on the document filter screen
 */
object DocumentFilterScreenComposables {
    /**
     * maxLines = 1 keeps the caption on one row even in narrow space.
     */
    val orderNumberLabel: @Composable () -> Unit = {

        Text(
            text = "№ заказа",
            color = Color(0xFF929292),
            fontSize = 13.sp,
            maxLines = 1
        )

    }


    val paidButtonLabel: @Composable RowScope.() -> Unit = {

        Text(
            text = "Оплаченные ",
            fontSize = 13.sp

        )

    }



    val unpaidButtonLabel: @Composable RowScope.() -> Unit = {

        Text(
            text = "Неоплаченные",
            fontSize = 13.sp,
        )

    }

}
