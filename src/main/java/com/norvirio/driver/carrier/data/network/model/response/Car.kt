/*
 * Gson model of a car holding its numeric id, display title and number string, tagged Mapped.
 */
package com.norvirio.driver.carrier.data.network.model.response

import com.norvirio.driver.base.mapper.Mapped
import com.google.gson.annotations.SerializedName

data class Car(

	@field:SerializedName("number")
	val number: String,

	@field:SerializedName("id")
	val id: Int,

	@field:SerializedName("title")
	val title: String
) : Mapped
