/*
 * Holds a driver's id, full name and phone, none of them nullable.
 */
package com.norvirio.driver.carrier.domain.model

data class Driver(
    val phone: String,
    val id: Int,
    val fullName: String
)
