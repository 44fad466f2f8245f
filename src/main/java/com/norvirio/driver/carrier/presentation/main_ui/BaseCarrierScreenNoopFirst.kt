/*
 * A callback that takes no arguments and does nothing.
 */
package com.norvirio.driver.carrier.presentation.main_ui

internal object BaseCarrierScreenNoopFirst : () -> Unit {
    override fun invoke() {
    }
}
