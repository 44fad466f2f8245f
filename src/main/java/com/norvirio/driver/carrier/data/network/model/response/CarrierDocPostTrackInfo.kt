/*
 * Gson model of postal dispatch details; the JSON key "track" is stored in trackNumber, and
 * send_at stays an unparsed string.
 */
package com.norvirio.driver.carrier.data.network.model.response

import com.norvirio.driver.base.mapper.Mapped
import com.google.gson.annotations.SerializedName

data class CarrierDocPostTrackInfo(

	@field:SerializedName("send_at")
	val sendAt: String,

	@field:SerializedName("sent_by")
	val sentBy: String,

	@field:SerializedName("track")
	val trackNumber: String) : Mapped
