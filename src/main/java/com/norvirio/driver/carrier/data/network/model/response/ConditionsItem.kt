/*
 * Pairs a condition string with its title, both read from JSON keys of the same names.
 */
package com.norvirio.driver.carrier.data.network.model.response

import com.norvirio.driver.base.mapper.Mapped
import com.google.gson.annotations.SerializedName

data class ConditionsItem(

	@field:SerializedName("condition")
	val condition: String,

	@field:SerializedName("title")
	val title: String

): Mapped
