/*
 * Carries bidding data; every field except predefinedData is nullable and has no default.
 */
package com.norvirio.driver.carrier.domain.model

data class DomainBidding(
    val canAutoBidding: Boolean?,
    val conditions: List<ConditionsItem>?,
    val userBidTariff: UserBidTariff?,
    val predefinedData: PredefinedData
)
