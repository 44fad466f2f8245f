/*
 * Pairs a user profile with domain tariffs as one plain value.
 */
package com.norvirio.driver.carrier.domain.model

data class BidSettings(
    val profile: UserProfile,
    val tariffs: DomainTariffs
)
