/*
 * Forwards a tap on an order's help button to the adapter's help callback with that order. Nothing
 * happens while the callback is null.
 */
package com.norvirio.driver.driver.presentation.orderlist.recyclerview

import android.view.View
import com.norvirio.driver.driver.domain.model.OrderPresentation

class HelpClickListener(
    private val adapter: OrderListAdapter,
    private val order: OrderPresentation
) : View.OnClickListener {

    override fun onClick(view: View) {
        adapter.onHelpClick?.invoke(
            order
        )
    }
}
