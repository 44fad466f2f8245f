/*
 * Wraps a list of DomainTariff values so they travel as one object.
 */
package com.norvirio.driver.carrier.domain.model

data class DomainTariffs(
    val tariffs: List<DomainTariff>
)
