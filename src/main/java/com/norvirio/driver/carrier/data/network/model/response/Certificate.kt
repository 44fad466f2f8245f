/*
 * Gson model of a certificate's number and date strings, with optional front and back file ids
 * read from file_id and file_back_id.
 */
package com.norvirio.driver.carrier.data.network.model.response

import com.norvirio.driver.base.mapper.Mapped
import com.google.gson.annotations.SerializedName

data class Certificate(

	@field:SerializedName("date")
	val date: String,

	@field:SerializedName("number")
	val number: String,

	@field:SerializedName("file_id")
	val fileId: String? = null,

	@field:SerializedName("file_back_id")
	val fileBackId: String? = null

) : Mapped
