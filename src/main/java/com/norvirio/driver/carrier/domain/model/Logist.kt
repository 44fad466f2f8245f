/*
 * Carries a logist's name and phone as Gson fills them from JSON, with equality, hashing and text
 * output over both nullable fields.
 */
package com.norvirio.driver.carrier.domain.model

import com.google.gson.annotations.SerializedName

class Logist {
	@SerializedName("full_name")
	val fullName: String? = null

	@SerializedName("phone")
	val phone: String? = null

	override fun equals(other: Any?): Boolean {
		if(this === other)return true
		if(other !is Logist) return false
		if(fullName != other.fullName) return false
		if(phone != other.phone) return false
		return true
	}

	/**
	 * If both fields are null the hash is 0, and any two such empty instances are equal.
	 */
	override fun hashCode(): Int {
		var result = fullName?.hashCode() ?: 0
		result = 31 * result + (phone?.hashCode() ?: 0)
		return result
	}

	override fun toString(): String {
		return "Logist(fullName=$fullName, phone=$phone)"
	}
}
