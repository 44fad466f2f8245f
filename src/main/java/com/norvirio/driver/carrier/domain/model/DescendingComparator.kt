/*
 * Sorts DomainOrder values by loadingDate, latest first, by swapping the compared arguments.
 */
package com.norvirio.driver.carrier.domain.model

object DescendingComparator : Comparator<DomainOrder> {

    override fun compare(a: DomainOrder, b: DomainOrder): Int {
        return b.loadingDate.compareTo(a.loadingDate)
    }
}
