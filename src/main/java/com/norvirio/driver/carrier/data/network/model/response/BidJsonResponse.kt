/*
 * Gson model of one bid: id, Float rate, creation time kept as an unparsed string, and the nested
 * order and tariff objects.
 */
package com.norvirio.driver.carrier.data.network.model.response

import com.norvirio.driver.base.mapper.Mapped
import com.google.gson.annotations.SerializedName

data class BidJsonResponse(
	@field:SerializedName("id")
	val id: Int,
	@field:SerializedName("rate")
	val rate: Float,
	@field:SerializedName("created_at")
	val createdAt: String,
	@field:SerializedName("order")
	val order: CarrierOrderJson,
	@field:SerializedName("tariff")
	val tariff: TariffsItem
) : Mapped
