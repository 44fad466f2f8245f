/*
 * A plain value type for a car: number, numeric id and title.
 */
package com.norvirio.driver.carrier.domain.model

data class Car(
    val number: String,
    val id: Int,
    val title: String,
)
