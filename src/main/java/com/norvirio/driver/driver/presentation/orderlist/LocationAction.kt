/*
 * Asks the user to confirm navigation to a coordinate pair. It stores the coordinates on the
 * fragment as the pending dialog, registers the fragment's alert dialog listener again, and
 * dispatches the navigation caution message.
 */
package com.norvirio.driver.driver.presentation.orderlist

import androidx.fragment.app.clearFragmentResult
import androidx.fragment.app.clearFragmentResultListener
import androidx.fragment.app.setFragmentResultListener
import com.norvirio.driver.driver.presentation.orderlist.OrderListViewModel.OrderListAction
import ru.deliver.driver.driver.R

internal class LocationAction(private val fragment : OrderListFragment) : (String, String) -> Unit {
    override fun invoke(latitude: String, longitude: String) {
        fragment.pendingDialog = Pair(latitude, longitude)
        val message = fragment.getString(R.string.navi_caution)
        // The old listener and any stored result are cleared first, because a result already set
        // under this key would be delivered to the new listener as soon as it is registered.
        fragment.clearFragmentResultListener("alertDialog")
        fragment.clearFragmentResult("alertDialog")
        fragment.setFragmentResultListener("alertDialog", fragment.alertDialogResultListener)
        fragment.viewModel.dispatch(OrderListAction.ShowMessage(message))
    }
}
