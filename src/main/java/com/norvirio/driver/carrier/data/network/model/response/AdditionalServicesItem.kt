/*
 * Gson-read response entry pairing a service title with an integer price, tagged with the Mapped
 * interface.
 */
package com.norvirio.driver.carrier.data.network.model.response

import com.norvirio.driver.base.mapper.Mapped
import com.google.gson.annotations.SerializedName

data class AdditionalServicesItem(

	@field:SerializedName("price")
	val price: Int,

	@field:SerializedName("title")
	val title: String
) : Mapped
