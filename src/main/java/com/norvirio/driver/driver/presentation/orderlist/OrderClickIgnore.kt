package com.norvirio.driver.driver.presentation.orderlist

import com.norvirio.driver.driver.domain.model.OrderPresentation

/**
 * Stateless singleton passed wherever an order-click callback is required.
 */
internal object OrderClickIgnore : (OrderPresentation) -> Unit {
    override fun invoke(orderPresentation: OrderPresentation) {
        // Clicks on an order need no handling.
    }
}
