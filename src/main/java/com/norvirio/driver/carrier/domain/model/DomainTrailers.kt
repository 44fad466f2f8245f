/*
 * Wraps the nullable list of DomainVehicle found under the "trailers" key, defaulting to null.
 * Equality and hashing delegate to that list, and a null list hashes to 0.
 */
package com.norvirio.driver.carrier.domain.model

import com.google.gson.annotations.SerializedName

class DomainTrailers(
	@SerializedName("trailers")
	val trailers: List<DomainVehicle>? = null
) {
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is DomainTrailers) return false

		if (trailers != other.trailers) return false

		return true
	}

	override fun hashCode(): Int {
		return trailers?.hashCode() ?: 0
	}

	override fun toString(): String {
		return "DomainTrailers(trailers=$trailers)"
	}
}
