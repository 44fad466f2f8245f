/*
 * Holds a single non-null token string as a data class.
 */
package com.norvirio.driver.carrier.domain.model

data class DomainOfferResponse(
    val token:String
)
