/*
 * Opens navigation to the coordinates saved in the fragment's pending dialog, with a fallback that
 * opens navigation settings.
 */
package com.norvirio.driver.driver.presentation.orderlist

import android.content.Context
import utils.AuthTokenFormatter

class NavFragmentResultAction(private val fragment : OrderListFragment) : () -> Unit {
    override fun invoke() {
        val context: Context = fragment.requireContext()
        // This throws if pendingDialog is null, so LocationAction must have set it first.
        val pair = fragment.pendingDialog!!
        AuthTokenFormatter.openNavigation(
            context, pair.first, pair.second
        ) { AuthTokenFormatter.openNavigationSettings(fragment.requireContext()) }
    }
}
