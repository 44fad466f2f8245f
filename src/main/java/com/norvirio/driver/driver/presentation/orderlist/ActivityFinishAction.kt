/*
 * Finishes the host activity of the wrapped order list fragment when invoked.
 */
package com.norvirio.driver.driver.presentation.orderlist

class ActivityFinishAction(private val fragment : OrderListFragment) : () -> Unit {
    override fun invoke() {
        fragment.requireActivity().finish()
    }
}
