/*
 * Groups price values with and without VAT; every field defaults to null, so any may be missing.
 */
package com.norvirio.driver.carrier.domain.model

data class Cost(
    val perKmWithoutVat: Float? = null,
    val withVat: Float? = null,
    val perKmWithVat: Float? = null,
    val isWithVat : Boolean? = null,
    val withoutVat : Float? = null
)
