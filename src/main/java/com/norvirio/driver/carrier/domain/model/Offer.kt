package com.norvirio.driver.carrier.domain.model

/**
 * toString prints the name Offer, not Offer2, so log lines read as Offer.
 */
data class Offer(
    val price: String,
    val isWithVat: Boolean,
    val isApproved: Boolean,
    val currency: String,
    val id: Int,
    val isFixPrice: Boolean,
) {
    override fun toString(): String =
        "Offer(price=$price, isWithVat=$isWithVat, isApproved=$isApproved, currency=$currency, id=$id, isFixPrice=$isFixPrice)"
}
