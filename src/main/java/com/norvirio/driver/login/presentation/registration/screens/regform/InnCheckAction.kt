/*
 * Sends the INN state's value at the moment run is called to the check callback.
 */
package com.norvirio.driver.login.presentation.registration.screens.regform

import androidx.compose.runtime.MutableState

internal class InnCheckAction(
    private val checkInn: (String) -> Unit,
    private val innState: MutableState<String>,
)  {
    suspend fun run() {
        checkInn.invoke(innState.value)
    }
}
