/*
 * A single payment entry with an optional date, an overdue flag and a sum kept as text; all three
 * are nullable, so absent keys stay null.
 */
package com.norvirio.driver.carrier.data.network.model.response

import com.norvirio.driver.base.mapper.Mapped
import com.google.gson.annotations.SerializedName
import java.util.Date

class Payment : Mapped{
    @SerializedName("payment_date") var paymentDate: Date? = null
        private set
    /**
     * This property is private with no getter, so the overdue flag is visible only through equals,
     * hashCode and toString.
     */
    @SerializedName("is_overdue") private var isOverdue: Boolean? = null
    @SerializedName("sum") var sum: String? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Payment) return false

        // Date equality compares the millisecond instant, so two Date objects for the same moment
        // match.
        if (paymentDate != other.paymentDate) return false
        if (isOverdue != other.isOverdue) return false
        if (sum != other.sum) return false

        return true
    }

    override fun hashCode(): Int {
        var result = paymentDate?.hashCode() ?: 0
        result = 31 * result + (isOverdue?.hashCode() ?: 0)
        result = 31 * result + (sum?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Payment(paymentDate=$paymentDate, isOverdue=$isOverdue, sum=$sum)"
    }
}
