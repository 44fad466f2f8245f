/*
 * Returns the given fragment itself, for use where a ViewModelStoreOwner producer is expected.
 */
package com.norvirio.driver.driver.presentation.orderlist

import androidx.fragment.app.Fragment

class OrderListViewModelOwner(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
