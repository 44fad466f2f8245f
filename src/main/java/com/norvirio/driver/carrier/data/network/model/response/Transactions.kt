/*
 * Holds one payment record: its date, type id and sum. All three are nullable, and the sum stays a
 * raw string, so no number is parsed here.
 */
package com.norvirio.driver.carrier.data.network.model.response

import com.norvirio.driver.base.mapper.Mapped
import com.google.gson.annotations.SerializedName
import java.util.Date

data class Transactions(
    @SerializedName("pay_date")
    val paymentDate: Date?,
    @SerializedName("type_id")
    val typeId: String?,
    @SerializedName("pay_sum")
    val sum: String?
): Mapped
