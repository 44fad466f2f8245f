/*
 * Gathers one order into a data class whose nullable fields mark parts that may be absent, such as
 * carrier actions, offer, driver, car, trailer, cost or bid. The loading and unloading dates are
 * held as java.util.Date values rather than strings.
 */
package com.norvirio.driver.carrier.domain.model

import java.util.Date

/**
 * contractConditions is typed List<Any>?, so callers must cast its elements themselves.
 */
data class DomainOrder (
    val carrierActions: CarrierActions?,
    val offer: Offer?,
    val trailer: Trailer?,
    val driver: Driver?,
    val car: Car?,
    val vehicle: Vehicle,
    val clientComment: String,
    val externalId: String,
    val clientCompanyId: String,
    val loadingDate: Date,
    val unloadingDate: Date,
    val unloadingCompany: String?,
    val statusActive: Boolean,
    val statusText: String,
    val id: Int,
    val loadingPlace: Place,
    val cargo: List<CargoItem>,
    val unloadingPlace: Place,
    val status: Int,
    val documents: List<CarrierDocuments>?,
    val deleted: Boolean,
    val paymentCondition: String?,
    val packaging: Packaging?,
    val cost: Cost?,
    val userBidTariff: UserBidTariff?,
    val contractConditions: List<Any>?,
    val isCessionContract: Boolean,
    val predefinedDriver: String?,
    val predefinedCar: String?,
    val predefinedTrailer: String?,
    val bid: DomainBid?,
)
