package com.norvirio.driver.carrier.presentation.main_ui.ui.lots

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Field labels are top-level lambdas, so every composition of the filter screen reuses the same
 * instances.
 */
internal val orderNumberText: @Composable () -> Unit = {
    Text(
        text = "№ Заказа"
    )
}

internal val fromText: @Composable () -> Unit = {
    Text(
        text = "Откуда"
    )
}

internal val toText: @Composable () -> Unit = {
    Text(
        text = "Куда"
    )
}

/**
 * Only this label sets its own padding, colour and style; the other labels take whatever the
 * surrounding scope provides.
 */
internal val typeText: @Composable () -> Unit = {
    Text(
        text = "Тип полуприцепа",
        modifier = Modifier.padding(
            start = 8.dp
        ),
        color = Color.d,
        style = MaterialTheme.typography.g
    )
}

internal val loadDateText: @Composable () -> Unit = {
    Text(
        text = "Дата загрузки"
    )
}

/**
 * The RowScope receiver lets these be passed directly as button content.
 */
internal val findLoadButtonText: @Composable RowScope.() -> Unit = {
    Text(
        text = "Найти загрузку"
    )
}

internal val cancelButtonText: @Composable RowScope.() -> Unit = {
    Text(
        text = "Отменить"
    )
}
