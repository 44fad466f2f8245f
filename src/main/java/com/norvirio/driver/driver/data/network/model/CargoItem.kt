/*
 * Gson-mapped cargo entry giving the cargo type with integer netto and pallet counts.
 */
package com.norvirio.driver.driver.data.network.model

import com.google.gson.annotations.SerializedName

data class CargoItem(
    @SerializedName("cargoType") val cargoType: String,
    @SerializedName("netto") val netto: Int,
    @SerializedName("pallets") val pallets: Int
)
