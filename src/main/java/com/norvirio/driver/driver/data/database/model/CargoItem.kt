/*
 * Gson model of one cargo line, holding its cargoType, an integer netto and a pallet count.
 */
package com.norvirio.driver.driver.data.database.model

import com.google.gson.annotations.SerializedName

data class CargoItem(

    @SerializedName("cargoType")
    val cargoType: String,

    @SerializedName("netto")
    val netto: Int,

    @SerializedName("pallets")
    val pallets: Int,
)
