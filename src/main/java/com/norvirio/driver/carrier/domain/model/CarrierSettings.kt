/*
 * Bundles a carrier's profile, lot filters, tariffs and statistics into one value.
 */
package com.norvirio.driver.carrier.domain.model

import app.filter.DomainLotFilters

data class CarrierSettings(
    val profile: UserProfile,
    val filters: DomainLotFilters,
    val tariffs: DomainTariffs,
    val statistic: Statistics
) {
    /**
     * Names settings sections; besides the four fields above, it also lists REQUISITES.
     */
    enum class Data {
        PROFILE,
        FILTERS,
        TARIFFS,
        STATISTICS,
        REQUISITES
    }
}
