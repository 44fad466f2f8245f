package com.norvirio.driver.carrier.presentation.main_ui.ui.documents.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

/**
 * Labels and hints of the DocSendToEmail view, kept as composable values.
 */
val sendToEmailHint: @Composable () -> Unit = {
    Text("e-mail")
}

val sendToEmailConfirmLabel: @Composable RowScope.() -> Unit = {
    Text("Подтвердить")
}
