package com.norvirio.driver.driver.presentation.orderlist

import com.google.android.gms.tasks.OnSuccessListener

/**
 * Forwards the task result to the given callback.
 */
class TaskSuccessListener(val callback: (result: Any?) -> Unit): OnSuccessListener<Any?> {
    /**
     * The result may be null and is forwarded unchanged.
     */
    override fun onSuccess(result: Any?) {
        callback(result)
    }
}
