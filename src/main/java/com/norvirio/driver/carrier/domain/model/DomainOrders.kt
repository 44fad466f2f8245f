/*
 * Wraps a list of DomainOrder values so they travel as one object.
 */
package com.norvirio.driver.carrier.domain.model

data class DomainOrders(
    val orders: List<DomainOrder>
)
