/*
 * Wraps the nullable list found under the "requisites" key. Equality and hashing delegate to that
 * list, which compares items with their own equals. A null list hashes to 0 and equals only
 * another null list.
 */
package com.norvirio.driver.carrier.domain.model

import com.google.gson.annotations.SerializedName

class DomainRequisites(
	@SerializedName("requisites")
	val requisites: List<DomainRequisitesItem>?,
) {
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is DomainRequisites) return false

		if (requisites != other.requisites) return false

		return true
	}

	override fun hashCode(): Int {
		return requisites?.hashCode() ?: 0
	}

	override fun toString(): String {
		return "DomainRequisites(requisites=$requisites)"
	}
}
