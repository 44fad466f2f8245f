package com.norvirio.driver.carrier.domain.model

/**
 * drivers defaults to null, which is distinct from an empty list.
 */
data class DomainDrivers(
    val drivers: List<DomainDriver>? = null
)
