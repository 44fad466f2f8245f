package com.norvirio.driver.carrier.presentation.main_ui

/**
 * A callback that does nothing when invoked and holds no state.
 */
private object BaseCarrierScreenNoopFirst : () -> Unit {
    override fun invoke() {
    }
}
