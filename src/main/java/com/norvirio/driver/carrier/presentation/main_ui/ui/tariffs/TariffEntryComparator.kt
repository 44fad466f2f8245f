/*
 * Orders tariff map entries by ascending price without NDS, using compareValues on
 * getPrice(false). Keys never affect the result, so entries with equal prices compare as ties.
 */
package com.norvirio.driver.carrier.presentation.main_ui.ui.tariffs

import com.norvirio.driver.carrier.domain.model.Tariff
import kotlin.comparisons.compareValues

class TariffEntryComparator : Comparator<Map.Entry<String, Tariff>> {
    override fun compare(o: Map.Entry<String, Tariff>, o1: Map.Entry<String, Tariff>): Int =
        compareValues(o.value.getPrice(false), o1.value.getPrice(false))
}
