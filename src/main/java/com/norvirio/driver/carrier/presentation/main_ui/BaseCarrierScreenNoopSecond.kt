/*
 * A second no-argument callback whose invoke does nothing.
 */
package com.norvirio.driver.carrier.presentation.main_ui

internal object BaseCarrierScreenNoopSecond : () -> Unit {
    override fun invoke() {
    }
}
