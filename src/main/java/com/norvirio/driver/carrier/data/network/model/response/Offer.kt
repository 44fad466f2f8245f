/*
 * Models a price offer as received from JSON: price text, VAT flag, approval flag, currency, id
 * and a fixed-price flag. Setters are private, so outside code can read these properties but
 * cannot assign them. equals, hashCode and toString all walk the same six fields in declaration
 * order.
 */
package com.norvirio.driver.carrier.data.network.model.response

import com.norvirio.driver.base.mapper.Mapped
import com.google.gson.annotations.SerializedName

class Offer : Mapped {
    /**
     * Price is kept as text here, unlike the Float price in OfferAcceptJSONResponse; missing keys
     * leave empty text, false or zero.
     */
    @SerializedName("price") var price: String = ""
        private set
    @SerializedName("is_with_vat") var isWithVat: Boolean = false
        private set
    @SerializedName("is_approved") var isApproved: Boolean = false
        private set
    @SerializedName("currency") var currency: String = ""
        private set
    @SerializedName("id") var id: Int = 0
        private set
    @SerializedName("is_fix_price") var isFixPrice: Boolean = false
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Offer) return false

        if (price != other.price) return false
        if (isWithVat != other.isWithVat) return false
        if (isApproved != other.isApproved) return false
        if (currency != other.currency) return false
        if (id != other.id) return false
        if (isFixPrice != other.isFixPrice) return false

        return true
    }

    override fun hashCode(): Int {
        var result = price.hashCode()
        // Booleans fold in as 1 or 0; for example, a price whose hash is 10 with isWithVat true
        // gives 31 * 10 + 1 = 311.
        result = 31 * result + (if (isWithVat) 1 else 0)
        result = 31 * result + (if (isApproved) 1 else 0)
        result = 31 * result + currency.hashCode()
        result = 31 * result + id
        result = 31 * result + (if (isFixPrice) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "Offer(price=$price, isWithVat=$isWithVat, isApproved=$isApproved, currency=$currency, id=$id, isFixPrice=$isFixPrice)"
    }
}
