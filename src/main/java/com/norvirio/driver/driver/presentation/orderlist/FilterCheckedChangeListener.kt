/*
 * Turns a radio button choice into an order filter on the fragment's view model. It then sends the
 * view model's current orders back through onAction as OrdersLoaded, tagged with
 * DataSource.SERVER.
 */
package com.norvirio.driver.driver.presentation.orderlist

import android.widget.RadioGroup
import com.norvirio.driver.base.repository.DataSource
import com.norvirio.driver.driver.domain.enums.OrderFilterType
import ru.deliver.driver.driver.R

class FilterCheckedChangeListener(val fragment: OrderListFragment): RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        // Unrecognised button ids return early, leaving the filter and list as they were.
        val selection = when(checkedId) {
            R.id.active -> OrderFilterType.ACTIVE
            R.id.closed -> OrderFilterType.HISTORY
            R.id.load_ttn -> OrderFilterType.TTN_LOAD
            else -> return
        }

        val vm = fragment.viewModel
        // Set before onAction so the dispatched orders are handled under the new selection.
        vm.selectedFilter = selection
        vm.onAction(OrderListViewModel.OrderListAction.OrdersLoaded(vm.orders, DataSource.SERVER))
    }
}
