/*
 * Declares the Gson model for one carrier order as the server returns it, nesting the place,
 * cargo, vehicle, document, cost and payment types declared alongside it. Gson fills the fields by
 * reflection from the JSON keys named in each annotation, so a Kotlin name can differ from its
 * wire key, as documents, docInfo, docGenInfo and docPostTrack do. Renaming a property keeps the
 * wire format, but editing an annotation string changes it.
 */
package com.norvirio.driver.carrier.data.network.model.response

import com.norvirio.driver.base.mapper.Mapped
import com.google.gson.annotations.SerializedName

/**
 * Not every parameter has a default, so the class has no no-argument constructor and Gson creates
 * it without running the constructor. The null defaults are then not applied by Gson, and any key
 * absent from the JSON leaves its field null, false or zero, even where the Kotlin type is
 * non-null.
 */
data class CarrierOrderJson(

	@field:SerializedName("carrierActions")
	val carrierActions: CarrierActions? = null,

	@field:SerializedName("offer")
	val offer: Offer? = null,

	@field:SerializedName("trailer")
	val trailer: Trailer? = null,

	@field:SerializedName("driver")
	val driver: Driver? = null,

	@field:SerializedName("car")
	val car: Car? = null,

	@field:SerializedName("vehicle")
	val vehicle: Vehicle,

	@field:SerializedName("clientComment")
	val clientComment: String,

	@field:SerializedName("externalId")
	val externalId: String,

	@field:SerializedName("clientCompanyId")
	val clientCompanyId: String,

	@field:SerializedName("loadingDate")
	val loadingDate: String,

	@field:SerializedName("unloadingDate")
	val unloadingDate: String,

	@field:SerializedName("unloadingCompany")
	val unloadingCompany: String,

	@field:SerializedName("statusActive")
	val statusActive: Boolean,

	@field:SerializedName("statusText")
	val statusText: String,

	@field:SerializedName("id")
	val id: Int,

	@field:SerializedName("loadingPlace")
	val loadingPlace: Place,

	@field:SerializedName("cargo")
	val cargo: List<CargoItem>,

	@field:SerializedName("unloadingPlace")
	val unloadingPlace: Place,

	@field:SerializedName("status")
	val status: Int,

	@field:SerializedName("carrierDocuments")
	val documents: List<CarrierDocuments?>? = null,

	@field:SerializedName("deleted")
	val deleted: Boolean,

	@field:SerializedName("paymentCondition")
	val paymentCondition: String? = null,

	@field:SerializedName("packaging")
	val packaging: Packaging? = null,

	@field:SerializedName("cost")
	val cost: Cost? = null,

	@field:SerializedName("userBidTariff")
	val userBidTariff: UserBidTariff? = null,

	@field:SerializedName("contractConditions")
	val contractConditions: List<ContractConditionsItem?>? = null,

	@field:SerializedName("paymentInfo")
	val paymentInfo: PaymentInfo? = null,

	@field:SerializedName("carrierDocumentsInfo")
	val docInfo: List<CarrierOwnDoc>? = null,

	@field:SerializedName("carrierGenerateDocumentsInfo")
	val docGenInfo: CarrierGenerateDocInfo? = null,

	@field:SerializedName("carrierDocsPostTrack")
	val docPostTrack: CarrierDocPostTrackInfo? = null,

	@field:SerializedName("isCessionContract")
	val isCessionContract: Boolean

) : Mapped
