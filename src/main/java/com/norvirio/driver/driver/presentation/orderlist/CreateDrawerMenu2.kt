package com.norvirio.driver.driver.presentation.orderlist

/**
 * Drawer action that does nothing when invoked.
 */
object CreateDrawerMenu2: () -> Unit {
    override operator fun invoke() {

    }
}
