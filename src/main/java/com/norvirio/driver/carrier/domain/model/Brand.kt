/*
 * A plain value type for a brand: numeric id, title and url.
 */
package com.norvirio.driver.carrier.domain.model

data class Brand(
    val id: Int,
    val title: String,
    val url: String
)
