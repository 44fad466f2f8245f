/*
 * Wraps a recipient and a token read from JSON; the token can be read publicly, while the
 * recipient is private and appears only in equals, hashCode and toString.
 */
package com.norvirio.driver.carrier.data.network.model.response

import com.norvirio.driver.base.mapper.Mapped
import com.google.gson.annotations.SerializedName

class OfferJSONResponse : Mapped {
    @SerializedName("recipient") private var recipient: String = ""
    @SerializedName("token") var token: String = ""
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OfferJSONResponse) return false

        if (recipient != other.recipient) return false
        if (token != other.token) return false

        return true
    }

    override fun hashCode(): Int {
        var result = recipient.hashCode()
        // With two fields the hash is 31 * recipient.hashCode() + token.hashCode(), so swapping
        // the two values usually changes the result.
        result = 31 * result + token.hashCode()
        return result
    }

    override fun toString(): String {
        return "OfferJSONResponse(recipient=$recipient, token=$token)"
    }
}
