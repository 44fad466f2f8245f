/*
 * Gson model joining the simple_electronic_signature object, stored as digitalSignData, with
 * closing_documents; both fields are declared non-null.
 */
package com.norvirio.driver.carrier.data.network.model.response

import com.norvirio.driver.base.mapper.Mapped
import com.google.gson.annotations.SerializedName

data class CarrierGenerateDocInfo(

	@field:SerializedName("simple_electronic_signature")
	val digitalSignData: DigitalSignData,

	@field:SerializedName("closing_documents")
	val closingDocuments: ClosingDocuments) : Mapped
