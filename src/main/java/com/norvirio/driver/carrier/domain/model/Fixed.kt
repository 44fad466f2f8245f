/*
 * Holds the fixed-price settings that Gson fills from JSON, with value equality over all three
 * fields.
 */
package com.norvirio.driver.carrier.domain.model

import com.google.gson.annotations.SerializedName

class Fixed {
	@SerializedName("price")
	lateinit var price: String
		private set

	@SerializedName("only_fixed")
	private var onlyFixed = false

	@SerializedName("filters")
	private var filters: List<String>? = null

	/**
	 * Reading price here, in hashCode or in toString throws if the JSON had no price key, because
	 * price is lateinit and has no default.
	 */
	override fun equals(other: Any?): Boolean {
		if(this === other)return true
		if(other !is Fixed) return false
		if(price != other.price) return false
		if(onlyFixed != other.onlyFixed) return false
		if(filters != other.filters) return false
		return true
	}

	override fun hashCode(): Int {
		var result = price.hashCode()
		result = 31 * result + (if (onlyFixed) 1 else 0)
		result = 31 * result + (filters?.hashCode() ?: 0)
		return result
	}

	override fun toString(): String {
		return "Fixed(price=$price, onlyFixed=$onlyFixed, filters=$filters)"
	}
}
