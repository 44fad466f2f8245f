package com.norvirio.driver.carrier.domain.model

/** The order's actions as DomainOrder names them: the domain [CarrierActions]. */
typealias CarrierActions2 = CarrierActions
