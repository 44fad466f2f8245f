/*
 * Wraps a Kotlin function as a LiveData Observer and exposes it through FunctionAdapter, so
 * adapters around the same function compare equal.
 */
package com.norvirio.driver.base.delegate

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserverAdapter(private val function: (Any?) -> Unit) :
    Observer<Any?>,
    FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    override fun equals(other: Any?): Boolean {
        // Any Observer that is also a FunctionAdapter with an equal delegate counts as equal.
        if (other !is Observer<*> || other !is FunctionAdapter) return false

        return function == other.functionDelegate
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }
}
