/*
 * Groups a carrier's drivers, cars, trailers and requisites into one immutable value with its own
 * string form.
 */
package com.norvirio.driver.carrier.domain

import com.norvirio.driver.carrier.domain.model.DomainCars
import com.norvirio.driver.carrier.domain.model.DomainDrivers
import com.norvirio.driver.carrier.domain.model.DomainRequisites
import com.norvirio.driver.carrier.domain.model.DomainTrailers

data class DomainData(
    val drivers: DomainDrivers,
    val cars: DomainCars,
    val trailers: DomainTrailers,
    val requisites: DomainRequisites,
) {
    /**
     * Replaces the data-class default string; the output lists the four fields in declaration
     * order.
     */
    override fun toString(): String =
        "EditorData(drivers=$drivers, cars=$cars, trailers=$trailers, requisites=$requisites)"
}
