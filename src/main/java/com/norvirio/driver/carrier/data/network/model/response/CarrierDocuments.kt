/*
 * Gson model of a document: a Long id, a type string and a nullable status read from the camelCase
 * key "approvedStatus".
 */
package com.norvirio.driver.carrier.data.network.model.response

import com.norvirio.driver.base.mapper.Mapped
import com.google.gson.annotations.SerializedName

data class CarrierDocuments(

	@field:SerializedName("id")
	val id: Long,

	@field:SerializedName("type")
	val type: String,

	@field:SerializedName("approvedStatus")
	val status: DocumentsApprovedStatus?
) : Mapped
