/*
 * Gson target for a reply whose status_code string becomes an InnRegStatuses constant.
 * getStatusCode returns it, and equals, hashCode and toString compare or print only that value, so
 * it must be set before any of them runs.
 */
package com.norvirio.driver.login.data.network.response

import com.google.gson.annotations.SerializedName

class RegistrationStatusResponse {

    @SerializedName("status_code")
    private lateinit var statusCode: InnRegStatuses

    fun getStatusCode() = statusCode

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RegistrationStatusResponse) return false

        if (statusCode != other.statusCode) return false

        return true
    }

    override fun hashCode(): Int {
        return statusCode.hashCode()
    }

    override fun toString(): String {
        return "RegistrationStatusResponse(statusCode=$statusCode)"
    }
}
