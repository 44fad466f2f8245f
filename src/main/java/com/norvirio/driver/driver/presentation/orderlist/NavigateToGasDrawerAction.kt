/*
 * A drawer action that calls the view model's gas navigation from a coroutine tied to the
 * fragment.
 */
package com.norvirio.driver.driver.presentation.orderlist

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class NavigateToGasDrawerAction(val context: OrderListFragment, val orderListViewModel: OrderListViewModel): () -> Unit {
    /**
     * It returns at once, and navigation happens when the coroutine runs.
     */
    override operator fun invoke() {
        // Runs in the fragment's lifecycleScope, so it is cancelled when that lifecycle is
        // destroyed.
        context.lifecycleScope.launch {
            orderListViewModel.navigateToGas()
        }
    }
}
