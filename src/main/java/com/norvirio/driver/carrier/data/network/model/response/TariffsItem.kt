/*
 * Describes one tariff entry read by Gson, with its id, name, carrier name, percentages, day delay
 * and default and enabled flags. Every field is non-null Kotlin and has no default, so each one is
 * expected to be present in the JSON.
 */
package com.norvirio.driver.carrier.data.network.model.response

import com.norvirio.driver.base.mapper.Mapped
import com.google.gson.annotations.SerializedName

data class TariffsItem(
    @SerializedName("percent_fixed_price")
    val percentFixedPrice: Int,
    @SerializedName("tariff_id")
    val tariffId: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("is_default")
    val isDefault: Boolean,
    @SerializedName("carrier_name")
    val carrierName: String,
    @SerializedName("percent")
    val percent: Int,
    @SerializedName("days_delay")
    val daysDelay: Int,
    @SerializedName("enabled")
    val enabled: Boolean
): Mapped
