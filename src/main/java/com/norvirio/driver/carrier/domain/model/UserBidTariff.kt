package com.norvirio.driver.carrier.domain.model

/**
 * Every field defaults to null, so UserBidTariff() with no arguments is valid and readers must
 * handle null everywhere.
 */
data class UserBidTariff constructor(
    val percentFixedPrice: Int? = null,
    val name: String? = null,
    val type: String? = null,
    val isDefault: Boolean? = null,
    val carrierName: String? = null,
    val percent: Int? = null,
    val daysDelay: Int? = null,
    val enabled: Boolean? = null
)
