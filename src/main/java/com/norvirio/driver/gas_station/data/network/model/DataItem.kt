/*
 * One fuel station record from the station map reply, as Gson reads it, with each field bound to
 * its JSON key by SerializedName; the qr_available key fills qrApproved.
 */
package com.norvirio.driver.gas_station.data.network.model

import com.norvirio.driver.gas_station.domain.model.BrandType
import com.google.gson.annotations.SerializedName

/**
 * kmRoad, house and building are Any?, so Gson keeps a JSON number as Double and a string as
 * String, and readers must check the type.
 */
data class DataItem(
    @SerializedName("city")
    val city: String?,
    @SerializedName("road")
    val road: String?,
    @SerializedName("street")
    val street: String?,
    @SerializedName("km_road")
    val kmRoad: Any?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("ownType")
    val ownType: BrandType,
    @SerializedName("brand")
    val brand: String?,
    @SerializedName("lon")
    val lon: Double,
    @SerializedName("region")
    val region: String?,
    @SerializedName("house")
    val house: Any?,
    @SerializedName("building")
    val building: Any?,
    @SerializedName("lat")
    val lat: Double,
    @SerializedName("price_dt")
    val priceDt: Double?,
    @SerializedName("qr_available")
    val qrApproved: Boolean?,
)
