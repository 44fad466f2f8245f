/*
 * Describes a single registered vehicle as returned in lists such as TrailersJSONResponse: its
 * number, integer id, volume and tonnage, plus optional nested audit, certificate, category, brand
 * and thermo-recorder data. Both "closest_cargo" and "cross_cargo" are read into the same
 * CrossCargo type, and either one may be null.
 */
package com.norvirio.driver.carrier.data.network.model.response

import com.norvirio.driver.base.mapper.Mapped
import com.google.gson.annotations.SerializedName

data class VehicleJSON(
    @SerializedName("volume") val volume: Int,
    @SerializedName("number") val number: String,
    @SerializedName("audit") val audit: Audit?,
    @SerializedName("certificate") val certificate: Certificate?,
    @SerializedName("tonnage") val tonnage: Int,
    @SerializedName("id") val id: Int,
    @SerializedName("category") val category: Category?,
    @SerializedName("termo_recorder") val termoRecorder: Boolean?,
    @SerializedName("brand") val brand: Brand?,
    @SerializedName("closest_cargo") val closestCargo: CrossCargo?,
    @SerializedName("cross_cargo") val crossCargo: CrossCargo?
): Mapped
