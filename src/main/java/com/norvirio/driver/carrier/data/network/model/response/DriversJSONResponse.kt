/*
 * Top-level Gson wrapper for a drivers list; a missing drivers key leaves it null.
 */
package com.norvirio.driver.carrier.data.network.model.response

import com.google.gson.annotations.SerializedName

data class DriversJSONResponse(
	@SerializedName("drivers")
	val drivers: List<DriverJSON>? = null
)
