/*
 * Gson model of two boolean flags, update and confirm, read from JSON keys of the same names.
 */
package com.norvirio.driver.carrier.data.network.model.response

import com.norvirio.driver.base.mapper.Mapped
import com.google.gson.annotations.SerializedName

data class CarrierActions(

	@field:SerializedName("update")
	val update: Boolean,

	@field:SerializedName("confirm")
	val confirm: Boolean
) : Mapped
