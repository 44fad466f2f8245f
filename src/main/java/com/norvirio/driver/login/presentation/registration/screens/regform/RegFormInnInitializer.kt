/*
 * Produces a fresh empty-string Compose state on every call, so each caller owns its own holder.
 */
package com.norvirio.driver.login.presentation.registration.screens.regform

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object RegFormInnInitializer : () -> MutableState<String> {
    override fun invoke(): MutableState<String> = mutableStateOf("")

}
