/*
 * Result callback that ignores the request key and bundle and simply calls onClose.
 */
package com.norvirio.driver.driver.presentation.orderlist

import android.os.Bundle

class ShowDialogResultListener(val onClose: () -> Unit) : (String, Bundle) -> Unit {

    override fun invoke(requestKey: String, bundle: Bundle) {
        onClose()
    }

}
