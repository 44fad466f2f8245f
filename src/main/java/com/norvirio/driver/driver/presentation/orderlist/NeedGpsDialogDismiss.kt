/*
 * Finishes the fragment's host activity when invoked; requireActivity throws if the fragment is
 * detached.
 */
package com.norvirio.driver.driver.presentation.orderlist

class NeedGpsDialogDismiss(private val orderListFragment: OrderListFragment) : () -> Unit {
    override fun invoke() {
        orderListFragment.requireActivity().finish()
    }
}
