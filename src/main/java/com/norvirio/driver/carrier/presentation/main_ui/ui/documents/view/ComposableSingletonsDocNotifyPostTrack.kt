package com.norvirio.driver.carrier.presentation.main_ui.ui.documents.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

/**
 * Labels and hints of the DocNotifyPostTrack view, kept as composable values.
 */
val postTrackDateHint: @Composable () -> Unit = {
    Text("__.__.__")
}

val postTrackNameHint: @Composable () -> Unit = {
    Text("Введите название")
}

val postTrackNumberHint: @Composable () -> Unit = {
    Text("Введите номер")
}

val postTrackConfirmLabel: @Composable RowScope.() -> Unit = {
    Text("Подтвердить")
}
