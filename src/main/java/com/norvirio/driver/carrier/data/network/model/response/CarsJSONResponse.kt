/*
 * Wraps a response's cars list, which stays null when the key is absent.
 */
package com.norvirio.driver.carrier.data.network.model.response

import com.google.gson.annotations.SerializedName

data class CarsJSONResponse(
  @SerializedName("cars") val cars: List<VehicleJSON>? = null
)
