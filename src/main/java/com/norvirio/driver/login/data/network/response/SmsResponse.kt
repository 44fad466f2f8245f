/*
 * Gson target for a reply holding a numeric code, a status string and a data object with roles.
 * Only data and status have getters, but code still takes part in equals, hashCode and toString.
 */
package com.norvirio.driver.login.data.network.response

import com.google.gson.annotations.SerializedName

class SmsResponse {

    @SerializedName("code")
    private var code = 0

    @SerializedName("data")
    private lateinit var data: DataBundle

    @SerializedName("status")
    private lateinit var status: String

    fun getData() = data

    fun getStatus() = status

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SmsResponse) return false

        if (code != other.code) return false
        if (data != other.data) return false
        if (status != other.status) return false

        return true
    }

    override fun hashCode(): Int {
        // Starts from code as is, then folds in data and status; both are lateinit, so this throws
        // if either was never set.
        var result = code
        result = 31 * result + data.hashCode()
        result = 31 * result + status.hashCode()
        return result
    }

    override fun toString(): String {
        return "SmsResponse(code=$code, data=$data, status=$status)"
    }
}
