/*
 * Pairs a bid's id, rate and creation time string with its DomainTariff.
 */
package com.norvirio.driver.carrier.domain.model

data class DomainBid(
    val id: Int,
    val rate: Float,
    val createdAt: String,
    val tariff: DomainTariff
)
