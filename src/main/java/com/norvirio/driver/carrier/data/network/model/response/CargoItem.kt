/*
 * Gson model of one cargo entry, read from the camelCase key "cargoType" plus integer netto and
 * pallets values.
 */
package com.norvirio.driver.carrier.data.network.model.response

import com.norvirio.driver.base.mapper.Mapped
import com.google.gson.annotations.SerializedName

data class CargoItem(

	@field:SerializedName("cargoType")
	val cargoType: String,

	@field:SerializedName("netto")
	val netto: Int,

	@field:SerializedName("pallets")
	val pallets: Int
) : Mapped
