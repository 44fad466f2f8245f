/*
 * Turns completed presses on an InteractionSource into a remembered Boolean that becomes true and
 * stays true; nothing here sets it back, so callers reset value themselves.
 */
package com.norvirio.driver.app.presentation.compose_ui

import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

@Composable
fun InteractionSource.collectClickAsState(): MutableState<Boolean> {
    val isClicked = remember { mutableStateOf(false) }

    LaunchedEffect(this) {
        interactions.collect { interaction ->
            if (interaction is PressInteraction.Release) {
                isClicked.value = true
            }
        }
    }

    return isClicked
}
