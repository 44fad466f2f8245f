/*
 * Gson response model of one named direction filter with its id, weight, burning_ride flag and
 * city and region values; FiltersJSONResponse holds a list of these.
 */
package com.norvirio.driver.carrier.data.network.model.response

import com.norvirio.driver.base.mapper.Mapped
import com.google.gson.annotations.SerializedName

data class DirectionsItem(
	@SerializedName("values")
	val values: List<FilterValuesItem>,

	@SerializedName("name")
	val name: String,

	@SerializedName("weight")
	val weight: Int,

	@SerializedName("id")
	val id: Int,

	@SerializedName("burning_ride")
	val burningRide: Boolean
) : Mapped
