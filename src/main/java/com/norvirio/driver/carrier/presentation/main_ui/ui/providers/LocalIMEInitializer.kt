/*
 * Acts as a factory function that returns a new default ImeState on every invocation.
 */
package com.norvirio.driver.carrier.presentation.main_ui.ui.providers

internal object LocalIMEInitializer : () -> ImeState {
    override fun invoke(): ImeState = ImeState()
}
