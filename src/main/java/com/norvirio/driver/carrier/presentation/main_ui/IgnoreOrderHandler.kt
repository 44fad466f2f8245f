/*
 * Discards any order it is given: a shared no-op handler for DomainOrder callbacks.
 */
package com.norvirio.driver.carrier.presentation.main_ui

import com.norvirio.driver.carrier.domain.model.DomainOrder

object IgnoreOrderHandler: Function1<DomainOrder, Unit> {
    override fun invoke(order: DomainOrder) { // do nothing
    }
}
