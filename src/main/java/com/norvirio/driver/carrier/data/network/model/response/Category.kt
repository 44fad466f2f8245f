/*
 * Gson model of a category with a title, a short title, a code and a numeric id, where isTrailer
 * is read from the is_trailer key.
 */
package com.norvirio.driver.carrier.data.network.model.response

import com.norvirio.driver.base.mapper.Mapped
import com.google.gson.annotations.SerializedName

data class Category(

	@field:SerializedName("short_title")
	val shortTitle: String,

	@field:SerializedName("code")
	val code: String,

	@field:SerializedName("id")
	val id: Int,

	@field:SerializedName("title")
	val title: String,

	@field:SerializedName("is_trailer")
	val isTrailer: Boolean

): Mapped
