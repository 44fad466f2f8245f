/*
 * Adapts a Kotlin lambda to the Play services OnSuccessListener, passing the task's result
 * straight to it.
 */
package com.norvirio.driver.app.presentation

import com.google.android.gms.tasks.OnSuccessListener

class FunctionSuccessListener (private val callback: (r: Any?) -> Unit) : OnSuccessListener<Any?> {
    override fun onSuccess(r: Any?) {
        this.callback.invoke(r)
    }
}
