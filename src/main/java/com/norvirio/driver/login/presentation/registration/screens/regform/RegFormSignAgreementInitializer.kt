/*
 * Produces a fresh Compose boolean state initialised to false, so the checkbox-style value starts
 * off each time.
 */
package com.norvirio.driver.login.presentation.registration.screens.regform

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object RegFormSignAgreementInitializer : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(false)

}
