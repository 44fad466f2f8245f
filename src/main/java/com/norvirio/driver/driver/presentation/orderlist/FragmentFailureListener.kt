/*
 * Reports a failed Play services task by showing the exception's localized message in an error
 * snackbar on the order list fragment.
 */
package com.norvirio.driver.driver.presentation.orderlist

import com.norvirio.driver.driver.presentation.showcase.SnackBarType
import com.google.android.gms.tasks.OnFailureListener

class FragmentFailureListener(val fragment: OrderListFragment): OnFailureListener {
    override fun onFailure(exception: java.lang.Exception) {
        fragment.showSnackbar(exception.localizedMessage, SnackBarType.ERROR)
    }
}
