package com.norvirio.driver.driver.presentation.orderlist

import androidx.compose.foundation.text.s_2
import com.norvirio.driver.driver.presentation.orderlist.OrderListViewModel.OrderListAction
import ru.deliver.driver.driver.R

internal class LocationAction(private val fragment : OrderListFragment) : (String, String) -> Unit {
    override fun invoke(latitude: String, longitude: String) {
        // NavFragmentResultAction reads this with !!, so set it before registering the result
        // listener.
        fragment.pendingDialog = Pair(latitude, longitude)
        val message = fragment.getString(R.string.navi_caution)
        s_2.m(fragment)
        s_2.l(fragment)
        // The listener is registered under the key "alertDialog".
        s_2.x(fragment, "alertDialog", fragment.alertDialogResultListener)
        fragment.viewModel.dispatch(OrderListAction.ShowMessage(message))
    }
}
