/*
 * A fixed palette of Compose colors plus the default icon set; the top-level aliases below hold
 * the same values.
 */
package com.norvirio.driver.app.presentation.compose_ui

import androidx.compose.material.icons.Icons
import androidx.compose.ui.graphics.Color

object ComposeColors {
    val colorSurface = Color(0xFF595959)
    val colorOnSurface = Color(0xFF929292)
    val colorError = Color(0xFFF4F4F4)
    val colorWarning = Color(0xFFDBDBDB)
    val colorDefault = Color.Black
    val defaultShape = Icons.Default
}

// The same palette under the names the order screens use.
val TitleColor = ComposeColors.colorSurface
/**
 * The aliases copy their values from ComposeColors at initialisation; AccentColor alone has its
 * own value.
 */
val DividerColor = ComposeColors.colorOnSurface
val AccentColor = Color(0xFF9A9A9A)
val BlockBackground = ComposeColors.colorError
val BlockBorderColor = ComposeColors.colorWarning
