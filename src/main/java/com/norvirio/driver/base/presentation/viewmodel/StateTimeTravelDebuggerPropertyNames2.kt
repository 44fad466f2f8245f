/*
 * Zero-argument function that ignores its owner, and every call to it throws NullPointerException
 * without returning a list.
 */
package com.norvirio.driver.base.presentation.viewmodel

internal class StateTimeTravelDebuggerPropertyNames2(@Suppress("UNUSED_PARAMETER") owner: StateTimeTravelDebugger) : Function0<List<String>> {

    override fun invoke(): List<String> {
       throw NullPointerException()
    }
}
