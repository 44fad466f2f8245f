/*
 * Gson-mapped response body that holds a payment code string and an end date as a Long.
 */
package com.norvirio.driver.fuelcard.qr.data.network.model.response

import com.norvirio.driver.base.mapper.Mapped
import com.google.gson.annotations.SerializedName

data class QrResponse(
    @SerializedName("payment_code")
    val paymentCode: String,
    @SerializedName("end_date")
    val endDate: Long
): Mapped
