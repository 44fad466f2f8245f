/*
 * Login outcome states: idle, an error with message and code, or empty.
 */
package com.norvirio.driver.login.domain.usecase

import com.norvirio.driver.base.mapper.Mapped

sealed class LoginState : Mapped {
    object Idle : LoginState()
    data class Error(val value: String, val code: Int) : LoginState()
    object Empty : LoginState()

}
