/*
 * Describes one tariff with two percentages, a daysDelay count, a carrier name and isDefault and
 * enabled flags, all non-null.
 */
package com.norvirio.driver.carrier.domain.model

data class DomainTariff(
    val percentFixedPrice: Int,
    val tariffId: String,
    val isDefault: Boolean,
    val carrierName: String,
    val percent: Int,
    val daysDelay: Int,
    val enabled: Boolean
)
