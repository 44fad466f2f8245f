/*
 * Cargo details as Gson reads them; every field is nullable and defaults to null.
 */
package com.norvirio.driver.carrier.domain.model

import com.google.gson.annotations.SerializedName

/**
 * Volume, weight and both temperature bounds are strings, and palette_quantity is the only integer
 * field.
 */
data class Cargo(
    @SerializedName("volume")
    val volume: String?= null,
    @SerializedName("temperature_to")
    val temperatureTo: String?= null,
    @SerializedName("palette_quantity")
    val paletteQuantity: Int?= null,
    @SerializedName("temperature_from")
    val temperatureFrom: String?= null,
    @SerializedName("name")
    val name: String?= null,
    @SerializedName("weight")
    val weight: String?= null
)
