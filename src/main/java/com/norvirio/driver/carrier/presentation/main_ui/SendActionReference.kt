/*
 * Wraps OrdersViewModel.dispatch as a plain function value, so callers can send view actions
 * without holding the view model.
 */
package com.norvirio.driver.carrier.presentation.main_ui

import com.norvirio.driver.carrier.presentation.main_ui.ui.viewmodels.OrdersViewModel

class SendActionReference(private val receiver: OrdersViewModel): Function1<OrdersViewModel.ViewAction, Unit> {
    override fun invoke(action: OrdersViewModel.ViewAction) = receiver.dispatch(action)
}
