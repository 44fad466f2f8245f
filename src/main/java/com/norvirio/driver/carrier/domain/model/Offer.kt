/*
 * An offer whose price is text, with VAT, approval and fixed-price flags.
 */
package com.norvirio.driver.carrier.domain.model

data class Offer(
    val price: String,
    val isWithVat: Boolean,
    val isApproved: Boolean,
    val currency: String,
    val id: Int,
    val isFixPrice: Boolean,
)
