/*
 * Gson model pairing a filter type with its list of string values; the nested enum maps JSON type
 * names onto constants.
 */
package com.norvirio.driver.carrier.data.network.model.response

import com.norvirio.driver.base.mapper.Mapped
import com.google.gson.annotations.SerializedName

data class JsonFilter(
	@SerializedName("type")
	val type: JsonFilterType,

	@SerializedName("value")
	val value: List<String>,
) : Mapped {

	enum class JsonFilterType {
		@SerializedName("urgent")
		URGENT,

		/**
		 * The JSON name load_region is read into the constant FROM_REGION.
		 */
		@SerializedName("load_region")
		FROM_REGION,

		@SerializedName("unload_region")
		UNLOAD_REGION,

		@SerializedName("vehicle_type")
		VEHICLE,

		@SerializedName("date")
		DATE,
	}
}
