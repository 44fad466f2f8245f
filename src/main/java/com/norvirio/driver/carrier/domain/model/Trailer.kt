/*
 * The same shape as Car: number, numeric id and title.
 */
package com.norvirio.driver.carrier.domain.model

data class Trailer(
    val number: String,
    val id: Int,
    val title: String,
)
