/*
 * Reports a problem with an order. It logs an analytics event, dispatches the error state to the
 * list view model, and then sends the problem message for the order id on the IO dispatcher.
 */
package com.norvirio.driver.driver.presentation.orderlist

import androidx.lifecycle.viewModelScope
import com.norvirio.driver.core.services.AnalyticEvent
import com.norvirio.driver.driver.domain.model.OrderPresentation
import com.norvirio.driver.driver.presentation.orderlist.OrderListViewModel.OrderListAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import analytics.AnalyticsLogger

class TroubleAction(private val fragment : OrderListFragment) : (OrderPresentation) -> Unit {

    private fun send(
        order: OrderPresentation,
        viewModel: OrderListViewModel
    ) {
        // The send runs in the view model's scope, not the fragment's, so leaving the fragment
        // does not cancel it; only clearing the view model does.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            sendProblemMessage(viewModel, order.id)
        }
    }

    override fun invoke(order: OrderPresentation) {
        AnalyticsLogger.log(AnalyticEvent.TROUBLE_ACTION, null)
        val viewModel = fragment.viewModel
        viewModel.dispatch(OrderListAction.ShowError)
        send(order, viewModel)
    }
}
