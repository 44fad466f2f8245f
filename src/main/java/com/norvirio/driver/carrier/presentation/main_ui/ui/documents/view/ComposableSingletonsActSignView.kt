package com.norvirio.driver.carrier.presentation.main_ui.ui.documents.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

/**
 * Labels and hints of the ActSignView view, kept as composable values.
 */
val actSignCodeHint: @Composable () -> Unit = {
    Text("введите код")
}

val actSignResendCodeLabel: @Composable RowScope.() -> Unit = {
    Text("Отправить код повторно")
}

val actSignConfirmLabel: @Composable RowScope.() -> Unit = {
    Text("Подтвердить")
}
