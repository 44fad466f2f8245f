/*
 * Gson response model of one direction's values: lists of origin and destination cities and
 * regions, each null rather than empty when its key is absent.
 */
package com.norvirio.driver.carrier.data.network.model.response

import com.norvirio.driver.base.mapper.Mapped
import com.google.gson.annotations.SerializedName

data class FilterValuesItem(
	@SerializedName("from_cities")
	val fromCities: List<String>? = null,

	@SerializedName("to_regions")
	val toRegions: List<String>? = null,

	@SerializedName("from_regions")
	val fromRegions: List<String>? = null,

	@SerializedName("to_cities")
	val toCities: List<String>? = null
) : Mapped
