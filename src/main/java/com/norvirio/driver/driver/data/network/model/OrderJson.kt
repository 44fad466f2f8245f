/*
 * Holds one order as Gson decodes it from JSON. Each field is bound by @SerializedName to its JSON
 * key. The nested loading and unloading Place objects and the list items are decoded the same way.
 */
package com.norvirio.driver.driver.data.network.model

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Only unloadingCompany and documents are declared nullable. The documents property reads the JSON
 * key carrierDocuments. Both Date fields are parsed with whatever date format the Gson instance is
 * configured to use.
 */
data class OrderJson(
    @SerializedName("additionalServices")
    val additionalServices: List<AdditionalServicesItem>,
    @SerializedName("clientComment")
    val clientComment: String,
    @SerializedName("externalId")
    val externalId: String,
    @SerializedName("clientCompanyId")
    val clientCompanyId: String,
    @SerializedName("loadingDate")
    val loadingDate: Date,
    @SerializedName("unloadingDate")
    val unloadingDate: Date,
    @SerializedName("unloadingCompany")
    val unloadingCompany: String?,
    @SerializedName("statusActive")
    val statusActive: Boolean,
    @SerializedName("statusText")
    val statusText: String,
    @SerializedName("id")
    val id: Long,
    @SerializedName("loadingPlace")
    val loadingPlace: Place,
    @SerializedName("cargo")
    val cargo: List<CargoItem>,
    @SerializedName("unloadingPlace")
    val unloadingPlace: Place,
    @SerializedName("status")
    val status: String,
    @SerializedName("carrierDocuments")
    val documents: List<CarrierDocuments>?,
    @SerializedName("deleted")
    val deleted: Boolean
)
