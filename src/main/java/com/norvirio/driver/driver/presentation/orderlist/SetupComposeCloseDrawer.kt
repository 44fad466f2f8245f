/*
 * Closes the start-side drawer in the fragment's binding; the binding must exist at call time.
 */
package com.norvirio.driver.driver.presentation.orderlist

import androidx.core.view.GravityCompat

class SetupComposeCloseDrawer(private val fragment: OrderListFragment) : () -> Unit {
    override fun invoke() {
        fragment.binding.drawer.closeDrawer(GravityCompat.START)
    }
}
