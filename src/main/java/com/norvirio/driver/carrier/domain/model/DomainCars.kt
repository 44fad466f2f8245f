/*
 * Wraps the vehicle list that Gson reads from the JSON key "cars".
 */
package com.norvirio.driver.carrier.domain.model

import com.google.gson.annotations.SerializedName

data class DomainCars(@SerializedName("cars") val cars: List<DomainVehicle>? = null)
