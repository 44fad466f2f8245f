/*
 * Orders tariffs ascending by their percent, and throws if either compared tariff is null.
 */
package com.norvirio.driver.carrier.presentation.main_ui.ui.tariffs

import com.norvirio.driver.carrier.domain.model.DomainTariff

import java.util.Comparator

class TariffComparator: Comparator<DomainTariff> {
    override fun compare(left: DomainTariff?, right: DomainTariff?) = compareValues(left!!.percent, right!!.percent)
}
