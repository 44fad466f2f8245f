/*
 * Carries the same tariff fields as TariffsItem but without tariff_id and with an extra "type".
 * Every field is nullable with a null default, so Kotlin generates a no-arg constructor that Gson
 * can use, and any key missing from the JSON stays null.
 */
package com.norvirio.driver.carrier.data.network.model.response

import com.norvirio.driver.base.mapper.Mapped
import com.google.gson.annotations.SerializedName

data class UserBidTariff(
    @SerializedName("percent_fixed_price") val percentFixedPrice: Int? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("is_default") val isDefault: Boolean? = null,
    @SerializedName("carrier_name") val carrierName: String? = null,
    @SerializedName("percent") val percent: Int? = null,
    @SerializedName("days_delay") val daysDelay: Int? = null,
    @SerializedName("enabled") val enabled: Boolean? = null
): Mapped
