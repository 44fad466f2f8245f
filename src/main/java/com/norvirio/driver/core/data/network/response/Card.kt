/*
 * Gson model of a card from the network: its number, an optional limit with its type, the
 * available amount and status flags. isVirtual arrives as an Int rather than a Boolean.
 */
package com.norvirio.driver.core.data.network.response

import com.norvirio.driver.base.mapper.Mapped
import com.google.gson.annotations.SerializedName

data class Card(
    @SerializedName("number") val number: String,
    @SerializedName("limit_type") val limit_type: LimitType?,
    @SerializedName("limit") val limit: Float?,
    @SerializedName("available") val available: Float,
    @SerializedName("is_virtual") val isVirtual: Int,
    @SerializedName("is_limit_actual") val isLimitActual: Boolean
) : Mapped {
    enum class LimitType(private val str: String) {
        @SerializedName("amount")
        Litres("л."),

        @SerializedName("sum")
        Rubles("руб.");

        /**
         * Returns the unit label with a leading space, so that an amount followed by toStr() reads
         * as the number, a space, then the unit.
         */
        fun toStr(): String = " $str"
    }
}
