package com.norvirio.driver.carrier.presentation.main_ui.ui.documents.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

/**
 * Labels and hints of the DocumentGenerator view, kept as composable values.
 */
val generatorSignerLabel: @Composable () -> Unit = {
    Text("Лицо подписывающее документы")
}

val generatorEmailHint: @Composable () -> Unit = {
    Text("e-mail")
}

val generatorConfirmLabel: @Composable RowScope.() -> Unit = {
    Text("Подтвердить")
}
