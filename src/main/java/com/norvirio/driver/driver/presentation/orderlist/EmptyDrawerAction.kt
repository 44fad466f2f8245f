/*
 * A single shared instance that fits any drawer slot typed () -> Unit.
 */
package com.norvirio.driver.driver.presentation.orderlist

/**
 * Drawer action that does nothing when invoked.
 */
object EmptyDrawerAction: () -> Unit {
    override operator fun invoke() {

    }
}
