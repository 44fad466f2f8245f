/*
 * Aggregates payment data: a total amount, planned payments, one fuel payment and a transaction
 * list. The nested Payment and Transactions entries are compared through their own equals.
 */
package com.norvirio.driver.carrier.data.network.model.response

import com.norvirio.driver.base.mapper.Mapped
import com.google.gson.annotations.SerializedName

class PaymentInfo : Mapped {
    @SerializedName("amount") var amount: Float = 0f
        private set
    @SerializedName("planning_payment") var planningPayments: List<Payment>? = null
        private set
    @SerializedName("fuel_payment") var fuelPayment: Payment? = null
        private set
    /**
     * The JSON key transactions binds to the property payments, so only the annotation string has
     * to match the server field.
     */
    @SerializedName("transactions") var payments: List<Transactions>? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PaymentInfo) return false

        // Float compareTo treats NaN as equal to itself and treats 0.0 as different from -0.0,
        // which matches Float.hashCode below, so equal objects hash equal.
        if (amount.compareTo(other.amount) != 0) return false
        if (planningPayments != other.planningPayments) return false
        if (fuelPayment != other.fuelPayment) return false
        if (payments != other.payments) return false

        return true
    }

    override fun hashCode(): Int {
        var result = amount.hashCode()
        result = 31 * result + (planningPayments?.hashCode() ?: 0)
        result = 31 * result + (fuelPayment?.hashCode() ?: 0)
        result = 31 * result + (payments?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PaymentInfo(amount=$amount, planningPayments=$planningPayments, fuelPayment=$fuelPayment, payments=$payments)"
    }
}
