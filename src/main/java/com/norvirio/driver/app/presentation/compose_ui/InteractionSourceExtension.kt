/*
 * Turns the press interactions of an InteractionSource into a brief true pulse on a shared
 * MutableState, and must run inside a coroutine because it suspends while collecting.
 */
package com.norvirio.driver.app.presentation.compose_ui

import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.MutableState

import kotlinx.coroutines.delay

// Sets onClick to true briefly when a press is released without being cancelled
suspend fun InteractionSource.collectClickAsState(onClick : MutableState<Boolean>) {
    var isPressed = false
        interactions.collect { interaction ->
            when (interaction) {
                is PressInteraction.Press -> {
                    isPressed = true
                }

                is PressInteraction.Release -> {
                    if (isPressed) {
                        onClick.value = true
                    }
                    isPressed = false
                }

                is PressInteraction.Cancel -> {
                    isPressed = false
                }
            }
            // This runs after every interaction, so onClick drops back to false 10 ms later even
            // when this interaction just set it, and observers must react within that window.
            delay(10)
            onClick.value = false
        }

}
