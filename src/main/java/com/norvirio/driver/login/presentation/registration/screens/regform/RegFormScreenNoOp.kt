/*
 * A no-argument callback with an empty body, used where an action must be given but nothing should
 * happen.
 */
package com.norvirio.driver.login.presentation.registration.screens.regform

internal object RegFormScreenNoOp : () -> Unit {
    override fun invoke() : Unit {}
}
