/*
 * Forwards a tap on an order's load button to the adapter's onLoadTtnClick callback with the whole
 * order. Nothing happens while the callback is null.
 */
package com.norvirio.driver.driver.presentation.orderlist.recyclerview

import android.view.View
import com.norvirio.driver.driver.domain.model.OrderPresentation

class LoadTtnClickListener(
    private val adapter: OrderListAdapter,
    private val order: OrderPresentation
) : View.OnClickListener {

    override fun onClick(view: View) {
        adapter.onLoadTtnClick?.invoke(
            order
        )
    }
}
