/*
 * Gson response model for one driver in a list, holding Driver's personal fields plus an audit
 * record, extra phone numbers and two cargo references; DriversJSONResponse wraps a list of these.
 */
package com.norvirio.driver.carrier.data.network.model.response

import com.norvirio.driver.base.mapper.Mapped
import com.google.gson.annotations.SerializedName

/**
 * Only closestCargo and crossCargo are nullable, so a driver with no linked cargo decodes with
 * those null, while every other field is declared non-null.
 */
data class DriverJSON(
    @SerializedName("birthday")
    val birthday: String,
    @SerializedName("firstname")
    val firstname: String,
    @SerializedName("patronymic")
    val patronymic: String,
    @SerializedName("driving_licence")
    val drivingLicence: String,
    @SerializedName("phone")
    val phone: String,
    @SerializedName("audit")
    val audit: Audit,
    @SerializedName("id")
    val id: Int,
    @SerializedName("fullname")
    val fullName: String,
    @SerializedName("closest_cargo")
    val closestCargo: CrossCargo?,
    @SerializedName("lastname")
    val lastname: String,
    @SerializedName("additional_phones")
    val additionalPhones: List<String>,
    @SerializedName("cross_cargo")
    val crossCargo: CrossCargo?
) : Mapped
