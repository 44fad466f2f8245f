/*
 * Carries the seven registration form values, the password and its repeat included, as one value
 * marked SuspendMapped.
 */
package com.norvirio.driver.login.presentation.model

import com.norvirio.driver.base.mapper.SuspendMapped

data class ValidatedData(
    val firstName: String,
    val secondName: String,
    val password: String,
    val passCheck: String,
    val inn: String,
    val email: String,
    val tax: Tax
) : SuspendMapped
