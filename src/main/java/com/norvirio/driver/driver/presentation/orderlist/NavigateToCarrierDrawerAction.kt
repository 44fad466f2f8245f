/*
 * Binds a drawer item to the view model's carrier navigation, which runs directly on the calling
 * thread.
 */
package com.norvirio.driver.driver.presentation.orderlist

/**
 * Drawer action that calls the view model's carrier navigation.
 */
class NavigateToCarrierDrawerAction(val orderListViewModel: OrderListViewModel): () -> Unit {
    override operator fun invoke() {
        orderListViewModel.navigateToCarrier()
    }
}
