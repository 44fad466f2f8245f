/*
 * A string callback that discards its argument, for places needing a handler that does nothing.
 */
package com.norvirio.driver.login.presentation.registration.screens.regform

internal object RegFormIgnoreString : (String) -> Unit {
    override fun invoke(it: String): Unit{}
}
