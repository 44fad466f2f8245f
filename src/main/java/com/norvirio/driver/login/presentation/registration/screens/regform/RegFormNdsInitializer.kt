/*
 * Creates a new Compose state holding a Tax value, defaulting to Tax.WithoutNDS until changed;
 * every call returns an independent holder.
 */
package com.norvirio.driver.login.presentation.registration.screens.regform

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.norvirio.driver.login.presentation.model.Tax

internal object RegFormNdsInitializer: () -> MutableState<Tax> {
    override fun invoke(): MutableState<Tax> = mutableStateOf(Tax.WithoutNDS)

}
