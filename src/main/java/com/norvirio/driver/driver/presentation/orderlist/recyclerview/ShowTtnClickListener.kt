/*
 * Forwards a tap on an order's show button to the adapter's onShowTtnClick callback. It passes
 * only the order's clientCompanyId rather than the order itself.
 */
package com.norvirio.driver.driver.presentation.orderlist.recyclerview

import android.view.View
import com.norvirio.driver.driver.domain.model.OrderPresentation

class ShowTtnClickListener(
    private val adapter: OrderListAdapter,
    private val order: OrderPresentation
) : View.OnClickListener {

    override fun onClick(view: View) {
        adapter.onShowTtnClick?.invoke(
            order.clientCompanyId
        )
    }
}
