/*
 * Holds one entry of an order's carrierDocumentsInfo list: a document name, whether is_doc_get
 * marks it received, and its optional number and date.
 */
package com.norvirio.driver.carrier.data.network.model.response

import com.norvirio.driver.base.mapper.Mapped
import com.google.gson.annotations.SerializedName

data class CarrierOwnDoc(
    @SerializedName("name") val docName: String,
    @SerializedName("is_doc_get") val isReceived: Boolean,
    @SerializedName("number") val id: String?,
    @SerializedName("date") val date: String?
) : Mapped
