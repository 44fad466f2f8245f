/*
 * Gson model of one contract condition with a code, a name and a list of fields. Every value, and
 * each element of fields, may be null.
 */
package com.norvirio.driver.carrier.data.network.model.response

import com.norvirio.driver.base.mapper.Mapped
import com.google.gson.annotations.SerializedName

data class ContractConditionsItem(

	@field:SerializedName("code")
	val code: String? = null,

	@field:SerializedName("name")
	val name: String? = null,

	@field:SerializedName("fields")
	val fields: List<FieldsItem?>? = null

): Mapped
