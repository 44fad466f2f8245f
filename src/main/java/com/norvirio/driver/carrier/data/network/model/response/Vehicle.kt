/*
 * Describes a vehicle type with its volume, pallet count, weight, string id, titles and a
 * hasTrailer flag. Unlike most models here, its JSON keys "shortTitle" and "hasTrailer" are
 * camelCase. Every field is non-null.
 */
package com.norvirio.driver.carrier.data.network.model.response

import com.norvirio.driver.base.mapper.Mapped
import com.google.gson.annotations.SerializedName

data class Vehicle(
    @SerializedName("volume")
    val volume: Int,
    @SerializedName("pallets")
    val pallets: Int,
    @SerializedName("weight")
    val weight: Int,
    @SerializedName("id")
    val id: String,
    @SerializedName("shortTitle")
    val shortTitle: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("hasTrailer")
    val hasTrailer: Boolean
): Mapped
