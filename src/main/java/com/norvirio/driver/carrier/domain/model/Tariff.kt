/*
 * Mutable Gson-mapped tariff whose helpers pick a price by a flag.
 */
package com.norvirio.driver.carrier.domain.model

import com.google.gson.annotations.SerializedName

data class Tariff(
    @SerializedName("title")           var title: String,
    @SerializedName("price_without_nds") var priceWithoutNds: Float,
    @SerializedName("price_with_nds")  var priceWithNds: Float,
    @SerializedName("days_delay")      var daysDelay: Int?,
    @SerializedName("prepay_percent")  var prepayPercent: Int?
) {
    /**
     * With the flag set, returns priceWithNds divided by 1.22, so 122.0 gives 100.0; otherwise
     * returns priceWithoutNds unchanged.
     */
    fun getNetPrice(sendByNds: Boolean) = if (sendByNds) priceWithNds/1.22f else priceWithoutNds

    /**
     * Returns the stored price as is, with no division.
     */
    fun getPrice(sendByNds: Boolean) = if (sendByNds) priceWithNds else priceWithoutNds
}
